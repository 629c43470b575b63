// Stand-in for androidx.multidex (not served here): a plain Application, as no dex limit applies on this host.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
