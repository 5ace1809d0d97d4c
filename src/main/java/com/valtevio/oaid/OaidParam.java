/*
 * A plain data holder passed to IOAIDCallback.onOaidResult, carrying the identifier plus the
 * certificate file name, library name and SDK version that onOAIDResult copies from OaidManager.
 * The setters store values without any checks, so each field may be null.
 */
package com.valtevio.oaid;

import com.common.decrypt_string;

public class OaidParam {
    private String oaid;
    private String assetsFileName;  // oaid证书文件
    private String oaidLibraryName;
    private String oaidVersion;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAssetsFileName() {
        return assetsFileName;
    }

    public void setAssetsFileName(String assetsFileName) {
        this.assetsFileName = assetsFileName;
    }

    public String getOaidLibraryName() {
        return oaidLibraryName;
    }

    public void setOaidLibraryName(String oaidLibraryName) {
        this.oaidLibraryName = oaidLibraryName;
    }

    public String getOaidVersion() {
        return oaidVersion;
    }

    public void setOaidVersion(String oaidVersion) {
        this.oaidVersion = oaidVersion;
    }

    @Override
    public String toString() {
        // Joins decoded label strings with each field followed by a quote character and a closing
        // brace. String concatenation prints a null field as the text null instead of throwing.
        return decrypt_string.decrypt(new int[]{59705, 118, 88, 80, 93, 105, 88, 75, 88, 84, 66, 86, 88, 80, 93, 4, 30}) +
                oaid + '\'' +
                decrypt_string.decrypt(new int[]{51217, 61, 49, 112, 98, 98, 116, 101, 98, 87, 120, 125, 116, 95, 112, 124, 116, 44, 54}) +
                assetsFileName + '\'' +
                decrypt_string.decrypt(new int[]{38101, 249, 245, 186, 180, 188, 177, 153, 188, 183, 167, 180, 167, 172, 155, 180, 184, 176, 232, 242}) +
                oaidLibraryName + '\'' +
                decrypt_string.decrypt(new int[]{9702, 202, 198, 137, 135, 143, 130, 176, 131, 148, 149, 143, 137, 136, 219, 193}) +
                oaidVersion + '\'' +
                '}';
    }
}
