// Stand-in for the cocos2d-x plugin layer (plugin-x), which the engine brings: the payment
// plugin interface, with the members that the payment plugin overrides.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceIAP {

    void configDeveloperInfo(Hashtable<String, String> cpInfo);

    void payForProduct(Hashtable<String, String> info);

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();
}
