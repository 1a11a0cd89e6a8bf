import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.transform.Generated;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.classpath.InstrumentableClosure;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.classpath.InstrumentedClosuresHelper;
import org.gradle.internal.classpath.InstrumentedGroovyMetaClassHelper;
import org.gradle.internal.scripts.ScriptOrigin;

final public class RepositoriesClosure extends Closure implements GeneratedClosure, ScriptOrigin, InstrumentableClosure {

    private static final String originalClassName = "_BuildScript_$_run_closure1$_closure2";
    private static final String contentHash = "ec68bd2a6fe6b7d4375538a5b86efee8";

    @Override
    public String getOriginalClassName() {
        return originalClassName;
    }

    @Override
    public String getContentHash() {
        return contentHash;
    }

    public RepositoriesClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall$original(Object it) throws Throwable {
        CallSite[] sites = $getCallSiteArray();
        sites[0].callCurrent(this);
        sites[1].callCurrent(this);
        return sites[2].callCurrent(this, new MavenUrlClosure(this, this.getThisObject()));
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
        if (this.getClass() != RepositoriesClosure.class) return ScriptBytecodeAdapter.initMetaClass(this);

        ClassInfo mine = RepositoriesClosure.staticClassInfo;
        if (mine == null) RepositoriesClosure.staticClassInfo = mine = ClassInfo.getClassInfo(this.getClass());
        return mine.getMetaClass();
    }

    public static transient boolean __$stMC;
    private static ClassInfo staticClassInfo;
    private static SoftReference<CallSiteArray> callSiteArray;

    private static void $createCallSiteArrayStrings(String[] ss) {
        ss[0] = "google";
        ss[1] = "mavenCentral";
        ss[2] = "maven";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] ss = new String[3];
        $createCallSiteArrayStrings(ss);

        return new CallSiteArray(RepositoriesClosure.class, ss);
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
