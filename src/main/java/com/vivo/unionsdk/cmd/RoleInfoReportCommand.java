package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {
    static final int KEY = 15;

    public RoleInfoReportCommand() {
        super(KEY);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        addParam("roleId", roleInfo.getRoleId());
        addParam("roleName", roleInfo.getRoleName());
        addParam("serviceAreaID", roleInfo.getServiceAreaID());
        addParam("serviceAreaName", roleInfo.getServiceAreaName());
    }
}
