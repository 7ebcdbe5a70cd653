// Stand-in for Qualcomm's vmupgrade library class UpgradeError, which no registry serves.
// Only what the callers read: a text describing the error.
package com.qualcomm.qti.libraries.vmupgrade;

public class UpgradeError {
    private final String string;

    public UpgradeError(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
