/*
 * Stand-in for the crash-reporting service behind Bugly's CrashReport, tests only: the served
 * library would send its reports to its maker's servers, which a run never contacts. Starting it
 * here reports nothing (com.tencent.bugly.crashreport is in Robolectric's instrumentedPackages).
 */
package standin.crashreport;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CrashReport.class)
public class ShadowCrashReport {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
