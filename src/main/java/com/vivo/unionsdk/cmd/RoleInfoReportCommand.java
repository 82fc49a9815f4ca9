package com.vivo.unionsdk.cmd;

public class RoleInfoReportCommand extends BaseCommand {
    public static final int COMMAND_ID = 22;

    public RoleInfoReportCommand() {
        super(COMMAND_ID);
    }

    public void setCommandParams(com.vivo.unionsdk.open.VivoRoleInfo roleInfo) {
        putParam("roleId", roleInfo.getRoleId());
        putParam("roleName", roleInfo.getRoleName());
        putParam("serviceAreaId", roleInfo.getServiceAreaID());
        putParam("serviceAreaName", roleInfo.getServiceAreaName());
    }
}
