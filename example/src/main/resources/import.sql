-- Seed data of the example, run by Hibernate after it creates the schema (one statement a line).
-- Roles are named by widget ids: SIMP.Web/<subsystem>, SIMP.Web/<subsystem>/<function>, <function widget id>/<action>.
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('SIMP.Web/basic', 'Basic', NULL);
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('SIMP.Web/basic/controls', 'Controls', 'SIMP.Web/basic');
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('SIMP.Web/basic/controls/approve', 'Approve', 'SIMP.Web/basic/controls');
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('SIMP.Web/basic/controls/remove', 'Remove', 'SIMP.Web/basic/controls');
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('SIMP.Web/basic/tree', 'Tree', 'SIMP.Web/basic');
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('SIMP.Web/admin', 'Administration', NULL);
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('SIMP.Web/admin/roles', 'Roles', 'SIMP.Web/admin');
INSERT INTO GroupUnit (code, name, roleCodes) VALUES ('operators', 'Operators', 'SIMP.Web/basic;SIMP.Web/basic/controls;SIMP.Web/basic/tree');
-- system is the super user; operator may approve but not remove or see the roles; viewer is read-only.
INSERT INTO DataAccessUser (userId, roleCodes, groupCodes, readonly) VALUES ('system', NULL, NULL, FALSE);
INSERT INTO DataAccessUser (userId, roleCodes, groupCodes, readonly) VALUES ('operator', 'SIMP.Web/basic/controls/approve', 'operators', FALSE);
INSERT INTO DataAccessUser (userId, roleCodes, groupCodes, readonly) VALUES ('viewer', 'SIMP.Web/admin;SIMP.Web/admin/roles', 'operators', TRUE);
-- Pages whose access is checked: a user needs the function that opens them (grant pages: system only).
INSERT INTO FrmActionGroup (frmActionGroupId, frmActionGroupName) VALUES ('com.welrolio.shipsuite.example.page.ControlsPage', 'controls');
INSERT INTO FrmActionGroup (frmActionGroupId, frmActionGroupName) VALUES ('com.welrolio.shipsuite.example.page.TablePage', 'roles');
INSERT INTO FrmActionGroup (frmActionGroupId, frmActionGroupName) VALUES ('com.welrolio.shipsuite.example.page.GrantAccessPage', 'grantAccess');
INSERT INTO FrmActionGroup (frmActionGroupId, frmActionGroupName) VALUES ('com.welrolio.shipsuite.example.page.GrantUserPage', 'grantUser');
