// Stand-in for the cocos2d-x plugin layer (plugin-x), which the engine brings: the account
// plugin interface, with the members that the account plugin overrides.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceAcc {

    void login();

    void logout();

    void setAccount();

    void createRole(Hashtable<String, String> info);

    void exit();

    void accR1(Hashtable<String, String> info);

    void accR2(Hashtable<String, String> info);
}
