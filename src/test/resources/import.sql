-- Rows the tests read through the stand-in service; Hibernate runs this file when it creates the schema.
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('TG-1', 'Role 1', NULL);
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('TG-2', 'Role 2', NULL);
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('TG-3', 'Role 3', NULL);
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('TG-4', 'Role 4', NULL);
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('TG-5', 'Role 5', NULL);
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('AGA_R', 'Roles', NULL);
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('AGA_R1', 'Role one', 'AGA_R');
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('AGA_R2', 'Role two', 'AGA_R');
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('AGA_T', 'Tree', NULL);
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('AGA_T1', 'Branch', 'AGA_T');
INSERT INTO RoleUnit (code, name, parentCode) VALUES ('AGA_T11', 'Leaf', 'AGA_T1');
