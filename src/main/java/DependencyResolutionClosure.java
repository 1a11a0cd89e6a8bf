import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.transform.Generated;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.initialization.resolve.RepositoriesMode;
import org.gradle.internal.classpath.InstrumentableClosure;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.classpath.InstrumentedClosuresHelper;
import org.gradle.internal.classpath.InstrumentedGroovyMetaClassHelper;
import org.gradle.internal.scripts.ScriptOrigin;

final public class DependencyResolutionClosure extends Closure implements GeneratedClosure, ScriptOrigin, InstrumentableClosure {

    private static final String originalClassName = "_BuildScript_$_run_closure1";
    private static final String contentHash = "3fa5761d391451919e862b82c2fa73bd";

    @Override
    public String getOriginalClassName() {
        return originalClassName;
    }

    @Override
    public String getContentHash() {
        return contentHash;
    }

    public DependencyResolutionClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall$original(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        sites[0].call(sites[1].callGroovyObjectGetProperty(this), sites[2].callGetProperty(RepositoriesMode.class));
        return sites[3].callCurrent(this, new RepositoriesClosure(this, this.getThisObject()));
    }

    public Object doCall(Object it) throws Throwable {
        InstrumentedClosuresHelper.enterInstrumentedClosure(this);
        try {
            return doCall$original(it);
        }
        finally {
            InstrumentedClosuresHelper.leaveInstrumentedClosure(this);
        }
    }

    @Generated
    public Object doCall$original() throws Throwable {
        return doCall(null);
    }

    public Object doCall() throws Throwable {
        InstrumentedClosuresHelper.enterInstrumentedClosure(this);
        try {
            return doCall$original();
        }
        finally {
            InstrumentedClosuresHelper.leaveInstrumentedClosure(this);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != DependencyResolutionClosure.class) return ScriptBytecodeAdapter.initMetaClass(this);

        ClassInfo mine = DependencyResolutionClosure.staticClassInfo;
        if (mine == null) DependencyResolutionClosure.staticClassInfo = mine = ClassInfo.getClassInfo(this.getClass());
        return mine.getMetaClass();
    }

    public static transient boolean __$stMC;
    private static ClassInfo staticClassInfo;
    private static SoftReference<CallSiteArray> callSiteArray;

    private static void $createCallSiteArrayStrings(String[] ss) {
        ss[0] = "set";
        ss[1] = "repositoriesMode";
        ss[2] = "FAIL_ON_PROJECT_REPOS";
        ss[3] = "repositories";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] ss = new String[4];
        $createCallSiteArrayStrings(ss);

        return new CallSiteArray(DependencyResolutionClosure.class, ss);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArrayInstance;
        if (callSiteArray == null || (callSiteArrayInstance = callSiteArray.get()) == null) {
            callSiteArrayInstance = $instrumentedCallSiteArray();
            callSiteArray = new SoftReference<>(callSiteArrayInstance);
        }
        return callSiteArrayInstance.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray callSiteArrayInstance = $createCallSiteArray();
        Instrumented.groovyCallSites(callSiteArrayInstance);
        return callSiteArrayInstance;
    }

    private boolean isEffectivelyInstrumented;

    @Override
    public void setDelegate(Object delegate) {
        InstrumentedGroovyMetaClassHelper.addInvocationHooksInClosureDispatchObject(delegate, isEffectivelyInstrumented);
        super.setDelegate(delegate);
    }

    public void makeEffectivelyInstrumented() {
        isEffectivelyInstrumented = true;
        InstrumentedGroovyMetaClassHelper.addInvocationHooksToEffectivelyInstrumentClosure(this);
    }
}
