/*
 * Two-byte config whose only setter passes the function argument and the enabled value straight to
 * the inherited setFlag.
 */
package com.garmetor.wristband.bean.config;

public class FunctionConfig extends BaseConfig {

    public FunctionConfig() {
    }

    public FunctionConfig(byte[] data) {
        super(data);
    }

    @Override
    int getLength() {
        return 2;
    }

    public void setFunctionEnabled(int function, boolean enabled) {
        setFlag(function, enabled);
    }
}
