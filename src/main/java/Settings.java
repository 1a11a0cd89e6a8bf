/*
 * Runs a Gradle settings script that configures dependency resolution through a nested closure,
 * sets the root project's name and includes the ":app" project. Every dynamic Groovy call goes
 * through a lazily built, instrumented call-site array held in a static soft reference, whose slot
 * indexes match the names filled in by $createCallSiteArrayStrings.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.initialization.SettingsScript;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.classpath.declarations.GroovyDynamicDispatchInterceptors;
import org.gradle.internal.scripts.ScriptOrigin;

public class Settings extends SettingsScript implements ScriptOrigin {

    private static final String originalClassName = "_BuildScript_";
    private static final String contentHash = "1ce8338bb89a23297e7300dc27c38ae7";

    @Override
    public String getOriginalClassName() {
        return originalClassName;
    }

    @Override
    public String getContentHash() {
        return contentHash;
    }

    public Settings() {
        super();
        // Builds and instruments the shared call-site array now, rather than on the first run().
        $getCallSiteArray();
    }

    public Object run() {
        try {
            CallSite[] sites = $getCallSiteArray();
            // Slot 0 is "dependencyResolutionManagement"; the closure gets this script as both
            // owner and this-object.
            sites[0].callCurrent(this, new DependencyResolutionClosure(this, this));
            // The "name" assignment on the slot 1 "rootProject" object goes through Gradle's
            // interceptor instead of a call site.
            GroovyDynamicDispatchInterceptors.intercept_setProperty("Qr_scanner", null, sites[1].callGroovyObjectGetProperty(this), "name", "settings_1hlvz3mj2mifg3ki90u54pj6v");
            return sites[2].callCurrent(this, ":app");
        } catch (Throwable failure) {
            // run() declares no checked exceptions, so any Throwable is rethrown unchecked.
            throw UncheckedException.throwAsUncheckedException(failure);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        // Only the exact class caches its ClassInfo; subclasses resolve their metaclass each time.
        if (this.getClass() != Settings.class) return ScriptBytecodeAdapter.initMetaClass(this);

        ClassInfo mine = Settings.staticClassInfo;
        if (mine == null) Settings.staticClassInfo = mine = ClassInfo.getClassInfo(this.getClass());
        return mine.getMetaClass();
    }

    public static transient boolean __$stMC;
    private static ClassInfo staticClassInfo;
    private static SoftReference<CallSiteArray> callSiteArray;

    private static void $createCallSiteArrayStrings(String[] ss) {
        ss[0] = "dependencyResolutionManagement";
        ss[1] = "rootProject";
        ss[2] = "include";
    }

    private static CallSiteArray $createCallSiteArray() {
        // The array length must cover every slot index used in run(); a new call needs a new slot
        // here.
        String[] ss = new String[3];
        $createCallSiteArrayStrings(ss);

        return new CallSiteArray(Settings.class, ss);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArrayInstance;
        // The soft reference can be cleared under memory pressure, and then the array is rebuilt
        // and instrumented again.
        if (callSiteArray == null || (callSiteArrayInstance = callSiteArray.get()) == null) {
            callSiteArrayInstance = $instrumentedCallSiteArray();
            callSiteArray = new SoftReference<>(callSiteArrayInstance);
        }
        return callSiteArrayInstance.array;
    }

    private static CallSiteArray $instrumentedCallSiteArray() {
        CallSiteArray callSiteArrayInstance = $createCallSiteArray();
        // Instrumentation happens before caching, so every cached call site is hooked.
        Instrumented.groovyCallSites(callSiteArrayInstance);
        return callSiteArrayInstance;
    }

}
