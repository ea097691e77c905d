-- 表结构与首次登录所需的数据；可重复执行

CREATE TABLE IF NOT EXISTS account (
    account_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    account_name VARCHAR(100) NOT NULL COMMENT '账号名称',
    bloc_name VARCHAR(200) DEFAULT NULL COMMENT '集团名称',
    app_id VARCHAR(100) DEFAULT NULL COMMENT '应用id',
    password VARCHAR(100) DEFAULT NULL COMMENT '应用密码',
    ec_id VARCHAR(100) DEFAULT NULL COMMENT '集团编号',
    deleted INT NOT NULL DEFAULT 0 COMMENT '删除标记',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (account_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '账号';

CREATE TABLE IF NOT EXISTS card (
    card_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    msisdn VARCHAR(50) DEFAULT NULL COMMENT '号码',
    iccid VARCHAR(50) DEFAULT NULL COMMENT '集成电路卡识别码',
    imsi VARCHAR(50) DEFAULT NULL COMMENT '国际移动用户识别码',
    check_result INT NOT NULL DEFAULT 3 COMMENT '校验结果：1通过，2未通过，3未校验',
    deleted INT NOT NULL DEFAULT 0 COMMENT '删除标记',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (card_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '物联网卡';

CREATE TABLE IF NOT EXISTS account_card (
    account_card_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    account_id BIGINT NOT NULL COMMENT '账号id',
    card_id BIGINT NOT NULL COMMENT '卡id',
    deleted INT NOT NULL DEFAULT 0 COMMENT '删除标记',
    PRIMARY KEY (account_card_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '账号与物联网卡关联';

CREATE TABLE IF NOT EXISTS card_group (
    group_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    group_name VARCHAR(100) NOT NULL COMMENT '卡组名称',
    description VARCHAR(255) DEFAULT NULL COMMENT '描述',
    deleted INT NOT NULL DEFAULT 0 COMMENT '删除标记',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (group_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '卡组';

CREATE TABLE IF NOT EXISTS group_card_rl (
    group_card_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    group_id BIGINT NOT NULL COMMENT '卡组id',
    card_id BIGINT NOT NULL COMMENT '卡id',
    deleted INT NOT NULL DEFAULT 0 COMMENT '删除标记',
    PRIMARY KEY (group_card_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '卡组与物联网卡关联';

CREATE TABLE IF NOT EXISTS api_operation_log (
    log_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    account VARCHAR(100) DEFAULT NULL COMMENT '操作账号',
    api_name VARCHAR(255) DEFAULT NULL COMMENT '接口名称',
    req_params LONGTEXT COMMENT '请求参数',
    succeed VARCHAR(32) DEFAULT NULL COMMENT '是否成功',
    result LONGTEXT COMMENT '返回结果',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (log_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'api接口访问日志';

CREATE TABLE IF NOT EXISTS login_log (
    login_log_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    log_name VARCHAR(255) DEFAULT NULL COMMENT '日志名称',
    user_id BIGINT DEFAULT NULL COMMENT '用户id',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    succeed VARCHAR(32) DEFAULT NULL COMMENT '是否成功',
    message TEXT COMMENT '具体消息',
    ip_address VARCHAR(255) DEFAULT NULL COMMENT '登录ip',
    PRIMARY KEY (login_log_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '登录日志';

CREATE TABLE IF NOT EXISTS sys_user (
    user_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    account VARCHAR(50) NOT NULL COMMENT '账号',
    password VARCHAR(64) NOT NULL COMMENT '密码',
    salt VARCHAR(32) NOT NULL COMMENT 'md5密码盐',
    name VARCHAR(50) DEFAULT NULL COMMENT '名字',
    email VARCHAR(100) DEFAULT NULL COMMENT '电子邮件',
    phone VARCHAR(50) DEFAULT NULL COMMENT '电话',
    user_type VARCHAR(10) DEFAULT NULL COMMENT '用户类型：1卡组管理员，2账号管理员',
    user_code VARCHAR(50) DEFAULT NULL COMMENT '用户编码',
    status VARCHAR(32) DEFAULT NULL COMMENT '状态',
    deleted INT NOT NULL DEFAULT 0 COMMENT '删除标记',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    last_login_time DATETIME DEFAULT NULL COMMENT '最后登录时间',
    login_count BIGINT NOT NULL DEFAULT 0 COMMENT '登录次数',
    PRIMARY KEY (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '系统管理员';

CREATE TABLE IF NOT EXISTS user_account_rl (
    user_account_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    user_id BIGINT NOT NULL COMMENT '用户id',
    account_id BIGINT DEFAULT NULL COMMENT '账号id',
    deleted INT NOT NULL DEFAULT 0 COMMENT '删除标记',
    PRIMARY KEY (user_account_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户与账号关联';

CREATE TABLE IF NOT EXISTS user_group_rl (
    user_group_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    user_id BIGINT NOT NULL COMMENT '用户id',
    group_id BIGINT DEFAULT NULL COMMENT '卡组id',
    deleted INT NOT NULL DEFAULT 0 COMMENT '删除标记',
    PRIMARY KEY (user_group_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户与卡组关联';

CREATE TABLE IF NOT EXISTS sys_menu (
    menu_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    code VARCHAR(100) NOT NULL COMMENT '菜单编号',
    pcode VARCHAR(100) DEFAULT NULL COMMENT '父菜单编号',
    name VARCHAR(100) NOT NULL COMMENT '菜单名称',
    url VARCHAR(255) DEFAULT NULL COMMENT 'url地址',
    sort INT DEFAULT NULL COMMENT '排序',
    menu_flag CHAR(1) NOT NULL DEFAULT 'Y' COMMENT '是否是菜单（Y/N）',
    system_type VARCHAR(100) DEFAULT NULL COMMENT '系统分类（字典编码）',
    status VARCHAR(32) DEFAULT 'ENABLE' COMMENT '菜单状态',
    PRIMARY KEY (menu_id),
    UNIQUE KEY uk_menu_code (code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '菜单';

CREATE TABLE IF NOT EXISTS sys_relation (
    relation_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    user_id BIGINT NOT NULL COMMENT '用户id',
    menu_id BIGINT NOT NULL COMMENT '菜单id',
    PRIMARY KEY (relation_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户和菜单关联';

CREATE TABLE IF NOT EXISTS sys_dict (
    dict_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    pid BIGINT DEFAULT 0 COMMENT '父id',
    code VARCHAR(100) NOT NULL COMMENT '编码',
    name VARCHAR(100) NOT NULL COMMENT '名称',
    description VARCHAR(255) DEFAULT NULL COMMENT '描述',
    sort INT DEFAULT NULL COMMENT '排序',
    PRIMARY KEY (dict_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '字典';

-- 超级管理员 admin，密码 111111
INSERT IGNORE INTO sys_user (user_id, account, password, salt, name, user_type, status, deleted, login_count)
VALUES (1, 'admin', 'f8f3d70c613f55e5276b617eb2fba5e2', 'q6taw', '超级管理员', '0', 'ENABLE', 0, 0);

INSERT IGNORE INTO sys_dict (dict_id, pid, code, name, description, sort)
VALUES (1, 0, 'BASE_SYSTEM', '基础功能', '菜单的系统分类', 1);

-- 四个模块的菜单（Y）和各自需要权限的操作（N），url即@Permission所检查的路径
INSERT IGNORE INTO sys_menu (menu_id, code, pcode, name, url, sort, menu_flag, system_type) VALUES
(1, 'account', '0', '账号管理', '/account', 1, 'Y', 'BASE_SYSTEM'),
(2, 'account_list', 'account', '账号列表', '/account/list', 1, 'N', 'BASE_SYSTEM'),
(3, 'account_add_view', 'account', '添加账号页', '/account/account_add', 2, 'N', 'BASE_SYSTEM'),
(4, 'account_add', 'account', '添加账号', '/account/add', 3, 'N', 'BASE_SYSTEM'),
(5, 'account_edit_view', 'account', '修改账号页', '/account/account_edit', 4, 'N', 'BASE_SYSTEM'),
(6, 'account_edit', 'account', '修改账号', '/account/edit', 5, 'N', 'BASE_SYSTEM'),
(7, 'account_delete', 'account', '删除账号', '/account/delete', 6, 'N', 'BASE_SYSTEM'),
(10, 'card', '0', '物联网卡管理', '/card', 2, 'Y', 'BASE_SYSTEM'),
(11, 'card_list', 'card', '卡列表', '/card/list', 1, 'N', 'BASE_SYSTEM'),
(12, 'card_add_view', 'card', '添加卡页', '/card/card_add', 2, 'N', 'BASE_SYSTEM'),
(13, 'card_add', 'card', '添加卡', '/card/add', 3, 'N', 'BASE_SYSTEM'),
(14, 'card_edit_view', 'card', '修改卡页', '/card/card_edit', 4, 'N', 'BASE_SYSTEM'),
(15, 'card_edit', 'card', '修改卡', '/card/edit', 5, 'N', 'BASE_SYSTEM'),
(16, 'card_delete', 'card', '删除卡', '/card/delete', 6, 'N', 'BASE_SYSTEM'),
(17, 'card_import_view', 'card', '导入卡页', '/card/card_import', 7, 'N', 'BASE_SYSTEM'),
(18, 'card_import', 'card', '导入卡', '/card/import', 8, 'N', 'BASE_SYSTEM'),
(20, 'group', '0', '卡组管理', '/group', 3, 'Y', 'BASE_SYSTEM'),
(21, 'group_list', 'group', '卡组列表', '/group/list', 1, 'N', 'BASE_SYSTEM'),
(22, 'group_add_view', 'group', '添加卡组页', '/group/group_add', 2, 'N', 'BASE_SYSTEM'),
(23, 'group_add', 'group', '添加卡组', '/group/add', 3, 'N', 'BASE_SYSTEM'),
(24, 'group_edit_view', 'group', '修改卡组页', '/group/group_edit', 4, 'N', 'BASE_SYSTEM'),
(25, 'group_edit', 'group', '修改卡组', '/group/edit', 5, 'N', 'BASE_SYSTEM'),
(26, 'group_delete', 'group', '删除卡组', '/group/delete', 6, 'N', 'BASE_SYSTEM'),
(27, 'group_card_add_view', 'group', '卡组添加卡页', '/group/group_card_add', 7, 'N', 'BASE_SYSTEM'),
(28, 'group_card_add', 'group', '卡组添加卡', '/group/card_add', 8, 'N', 'BASE_SYSTEM'),
(29, 'group_card_delete', 'group', '卡组移除卡', '/group/card_delete', 9, 'N', 'BASE_SYSTEM'),
(30, 'group_card_import_view', 'group', '卡组导入卡页', '/group/group_card_import', 10, 'N', 'BASE_SYSTEM'),
(31, 'group_card_import', 'group', '卡组导入卡', '/group/card_import', 11, 'N', 'BASE_SYSTEM'),
(40, 'api_log', '0', '接口访问日志', '/api_log', 4, 'Y', 'BASE_SYSTEM');

INSERT IGNORE INTO sys_relation (relation_id, user_id, menu_id) SELECT menu_id, 1, menu_id FROM sys_menu WHERE menu_id <= 40;
