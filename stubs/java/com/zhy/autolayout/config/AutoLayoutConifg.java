/* Stand-in for AutoLayout (com.zhy.autolayout.config): the configuration singleton (the library's
 * own spelling "Conifg"). useDeviceSize() asks for sizes that follow the device's screen; the
 * layouts of this build are in dp, which Android already scales to the device, so it has nothing
 * to set. */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public void useDeviceSize() {
    }
}
