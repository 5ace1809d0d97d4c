package com.vivo.unionsdk.open;

/**
 * Device identifiers the SDK reports with its requests. Only the VAID is kept here; OaidInfo adds
 * the OAID.
 */
public class IdInfo {
    private String vaid;

    public String getVaid() {
        return vaid == null ? "" : vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
