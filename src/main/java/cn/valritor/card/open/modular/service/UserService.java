/*
 * Manages back-office user accounts: registration with salted MD5 passwords, editing, logical
 * deletion, password changes, and the menu and permission data for the logged-in user. A user's
 * type decides which link row goes with it: type "1" gets a user-group row and type "2" a
 * user-account row, and editUser swaps one for the other when the type changes. Menu rights are
 * stored as Relation rows, which admin edits replace as a whole. Permission checks compare the
 * caller from LoginContextHolder with Const.ADMIN_ID or the target user id.
 */
package cn.valritor.card.open.modular.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.valritor.card.open.constants.Const;
import cn.valritor.card.open.constants.state.ManagerStatus;
import cn.valritor.card.open.context.LoginContextHolder;
import cn.valritor.card.open.context.model.LoginUser;
import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.valritor.card.open.modular.entity.Relation;
import cn.valritor.card.open.modular.entity.User;
import cn.valritor.card.open.modular.entity.UserAccountRl;
import cn.valritor.card.open.modular.entity.UserGroupRl;
import cn.valritor.card.open.modular.factory.UserFactory;
import cn.valritor.card.open.modular.mapper.RelationMapper;
import cn.valritor.card.open.modular.mapper.UserAccountRlMapper;
import cn.valritor.card.open.modular.mapper.UserGroupRlMapper;
import cn.valritor.card.open.modular.mapper.UserMapper;
import cn.valritor.card.open.modular.model.UserDto;
import cn.valritor.card.open.pojo.node.MenuNode;
import cn.valritor.card.open.pojo.page.LayuiPageFactory;
import cn.valritor.card.open.util.CommonUtil;
import cn.valritor.card.open.util.SaltUtil;
import cn.stylefeng.roses.core.util.ToolUtil;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 系统管理员表 服务实现类
 * </p>
 *
 */
@Service
public class UserService extends ServiceImpl<UserMapper, User> {

    /**
     * Supplies the menu nodes, module codes and resource URLs used to build the menu tree and
     * refresh permissions.
     */
    @Autowired
    private MenuService menuService;

    /**
     * Writes the user-to-menu Relation rows set by addUser and editUser.
     */
    @Resource
    private RelationMapper relationMapper;

    /**
     * Holds group link rows for type "1" users. deleteUser also clears them.
     */
    @Resource
    private UserGroupRlMapper userGroupRlMapper;
    /**
     * Holds account link rows for type "2" users.
     */
    @Resource
    private UserAccountRlMapper userAccountRlMapper;
    /**
     * Turns the module codes from menuService into the dictionary entries stored as the login
     * user's system types.
     */
    @Autowired
    private DictService dictService;

    /**
     * 添加用户
     *
     * @param userDto 用户dto
     */
    @Transactional(rollbackFor = Exception.class)
    public void addUser(UserDto userDto) {
        // Accounts must be unique, so an existing account aborts before anything is written.
        User theUser = this.getByAccount(userDto.getAccount());
        if (theUser != null) {
            throw new ServiceException(BizExceptionEnum.USER_ALREADY_REG);
        }
        // Each user gets a fresh random salt, and changePwd later hashes with this stored salt.
        String salt = SaltUtil.getRandomSalt();
        String password = SaltUtil.md5Encrypt(userDto.getPassword(), salt);
        String userCode = CommonUtil.generateUserCode();
        User newUser = UserFactory.createUser(userDto, password, salt, userCode );
        this.save(newUser);
        // The user is read back by account to get the generated userId, which the link rows and
        // menu relations need.
        User user = this.getByAccount(userDto.getAccount());
        userDto.setUserId(user.getUserId());
        // Only types "1" and "2" get a link row; any other type gets none.
        if ("1".equals(userDto.getUserType())){
            saveUserGroupRl(userDto);
        }else if ("2".equals(userDto.getUserType())){
            saveUserAccountRl(userDto);
        }

        String ids = userDto.getIds();
        if (ToolUtil.isNotEmpty(ids)){
            // ids is a comma-separated list of menu ids. For example, "3,8" inserts the two
            // Relation rows (user, 3) and (user, 8).
            for (Long id : Convert.toLongArray(userDto.getIds().split(","))) {
                Relation relation = new Relation();
                relation.setUserId(user.getUserId());
                relation.setMenuId(id);
                relationMapper.insert(relation);
            }
        }

    }

    //用户群组关系
    public void saveUserGroupRl(UserDto user){
        // Reads both groupId and userId from the dto, so userId must already be set, as addUser
        // does before calling.
        UserGroupRl userGroupRl = new UserGroupRl();
        userGroupRl.setGroupId(user.getGroupId());
        userGroupRl.setUserId(user.getUserId());
        userGroupRl.setDeleted(0);
        userGroupRlMapper.insert(userGroupRl);
    }
    public void delUserGroupRl(User user){
        // deleteByMap matches on column names, which is why the key is user_id rather than the
        // property name. Every group link of this user is removed.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("user_id",user.getUserId());
        userGroupRlMapper.deleteByMap(map);
    }
    //用户物联网账号关联关系
    public void saveUserAccountRl(UserDto userDto){
        // Like saveUserGroupRl, this needs userId set on the dto; accountId also comes from the
        // dto.
        UserAccountRl userAccountRl = new UserAccountRl();
        userAccountRl.setAccountId(userDto.getAccountId());
        userAccountRl.setUserId(userDto.getUserId());
        userAccountRl.setDeleted(0);
        userAccountRlMapper.insert(userAccountRl);
    }

    public void delUserAccountRl(User user){
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("user_id",user.getUserId());
        userAccountRlMapper.deleteByMap(map);
    }

    /**
     * 编辑用户
     *
     * @param userDto 用户dto
     */
    @Transactional(rollbackFor = Exception.class)
    public void editUser(UserDto userDto) {
        // Admins may edit anyone and reset that user's menu rights. Any other caller may only edit
        // themselves and cannot change menu relations.
        Long currentUserId = LoginContextHolder.getContext().getUserId();
        User oldUser = this.getById(userDto.getUserId());
        if (currentUserId.equals(Const.ADMIN_ID)) {
            // Existing menu relations are deleted before reinsertion, so the dto's ids become the
            // full set, and empty ids leaves the user with no menus.
            relationMapper.deleteMenuById(userDto.getUserId());
            this.updateById(UserFactory.editUser(userDto, oldUser));
            String ids = userDto.getIds();
            if (ToolUtil.isNotEmpty(ids)){
                for (Long id : Convert.toLongArray(userDto.getIds().split(","))) {
                    Relation relation = new Relation();
                    relation.setUserId(userDto.getUserId());
                    relation.setMenuId(id);
                    relationMapper.insert(relation);
                }
            }
        } else {
            if(!currentUserId.equals(userDto.getUserId())){
                throw new ServiceException(BizExceptionEnum.NO_PERMITION);
            }
            this.updateById(UserFactory.editUser(userDto, oldUser));
        }
        // This runs for admin edits and self-edits alike. userDto.getUserType() must not be null
        // here, or equals throws.
        if (!userDto.getUserType().equals(oldUser.getUserType())){
            editUserOperateRl(userDto,oldUser);
        }
    }
    public void editUserOperateRl(UserDto userDto, User oldUser) {
        // Branches on the old type. A move from "1" drops the group link and adds an account link,
        // and a move from "2" does the reverse. Any other old type changes no links.
        if ("1".equals(oldUser.getUserType())){
            delUserGroupRl(oldUser);
            saveUserAccountRl(userDto);
        }else if ("2".equals(oldUser.getUserType())){
            delUserAccountRl(oldUser);
            saveUserGroupRl(userDto);
        }
    }

    /**
     * 删除用户
     *
     * @param userIds 用户id
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteUser(String userIds) {
        // Each id passes assertAuth first, then the admin id is rejected. Any failure aborts
        // before the update, so the batch is all or nothing. For "5,1" from the admin, id 5
        // passes, then id 1 throws CANT_DELETE_ADMIN.
        String[] split = userIds.split(",");
        for (int i = 0; i < split.length; i++) {
            assertAuth(Long.valueOf(split[i]));
            if (split[i].equals(String.valueOf(Const.ADMIN_ID))){
                throw new ServiceException(BizExceptionEnum.CANT_DELETE_ADMIN);
            }
        }
        // Users are flagged with ManagerStatus.STOP's code rather than removed, and then their
        // group links are deleted.
        this.setDeleted(split, ManagerStatus.STOP.getCode());
        userGroupRlMapper.deleteUserGroup(split);
    }

    /**
     * 修改用户状态
     *
     * @param status 用户状态
     */
    public int setStatus(Long userId, String status) {
        return this.baseMapper.setStatus(userId, status);
    }

    /**
     * 逻辑删除用户
     */
    public int setDeleted(String[] userIds, String deleted) {
        return this.baseMapper.setDeleted(userIds, deleted);
    }

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public void changePwd(String oldPassword, String newPassword) {
        // Only the caller's own password can change. The old password is checked by hashing it
        // with the stored salt and comparing the result with the stored hash.
        Long userId = LoginContextHolder.getContext().getUser().getId();
        User user = this.getById(userId);
        String oldMd5 = SaltUtil.md5Encrypt(oldPassword, user.getSalt());
        if (user.getPassword().equals(oldMd5)) {
            // The salt stays the same, so only the stored hash changes.
            String newMd5 = SaltUtil.md5Encrypt(newPassword, user.getSalt());
            user.setPassword(newMd5);
            this.updateById(user);
        } else {
            throw new ServiceException(BizExceptionEnum.OLD_PWD_NOT_RIGHT);
        }
    }

    /**
     * 用户列表
     */
    public Page<Map<String, Object>> selectUsers(String account, String status, String groupName,String accountName) {
        Page page = LayuiPageFactory.defaultPage();
        return this.baseMapper.selectUsers(page, account, status, groupName,accountName);
    }

    /**
     * 通过用户ID查询用户
     */
    public Page<Map<String, Object>> selectUserById(Long userId) {
        Page page = LayuiPageFactory.defaultPage();
        return this.baseMapper.selectUserById(page, userId);
    }

    /**
     * 通过账号获取用户
     */
    public User getByAccount(String account) {
        return this.baseMapper.getByAccount(account);
    }

    /**
     * 获取用户的树菜单节点
     */
    public List<Map<String, Object>> getUserMenuNodes(List<Long> userList) {

        // Menus for all given users are fetched once and then grouped by the modules of the
        // current login user.
        List<MenuNode> menus = this.menuService.getMenusByUserIds(userList);

        // 最后组装的结果
        ArrayList<Map<String, Object>> lists = new ArrayList<>();

        // 获取当前登录用户的所有菜单模块
        List<Map<String, Object>> systemTypes = LoginContextHolder.getContext().getUser().getSystemTypes();
        // Each module of the login user produces one result entry. A module with no matching menus
        // still gets an entry, built from an empty list.
        for (Map<String, Object> systemType : systemTypes) {
            String systemCode = (String) systemType.get("code");

            ArrayList<MenuNode> originSystemTypeMenus = new ArrayList<>();
            for (MenuNode menu : menus) {
                // Each menu's systemType must be non-null, or equals throws; a module code
                // collects only the menus carrying that exact code.
                if (menu.getSystemType().equals(systemCode)) {
                    originSystemTypeMenus.add(menu);
                }
            }

            HashMap<String, Object> map = new HashMap<>();
            // 把当前模块的菜单变成树状
            List<MenuNode> treeSystemTypeMenus = MenuNode.buildTitle(originSystemTypeMenus);
            map.put("systemType", systemCode);
            map.put("menus", treeSystemTypeMenus);
            lists.add(map);
        }

        return lists;
    }

    /**
     * 检查用户是否有操作权限（针对于非admin用户）
     *
     * @param userId 用户id
     */
    public void assertAuth(Long userId) {
        // Passes for the admin or for a user acting on themselves; anyone else gets NO_PERMITION.
        // Caller 7 on userId 7 passes, and on userId 8 it throws.
        Long currentUserId = LoginContextHolder.getContext().getUserId();
        if (currentUserId.equals(Const.ADMIN_ID)) {
            return;
        }else if(currentUserId.equals(userId)){
            return;
        } else {
            throw new ServiceException(BizExceptionEnum.NO_PERMITION);
        }
    }

    /**
     * 刷新当前用户的权限
     */
    public void refreshCurrentUser() {
        // 获取当前用户信息
        LoginUser loginUser = LoginContextHolder.getContext().getUser();
        // 获取当前用户的所有模块
        String systemType = menuService.getMenusTypeByUserId(loginUser.getId());
        // The module codes arrive from menuService as one string. The dictionary entries they
        // resolve to replace the login user's system types, which getUserMenuNodes later iterates.
        List<Map<String, Object>> dictsByCodes = dictService.getDictsByCodes(systemType);
        loginUser.setSystemTypes(dictsByCodes);

        //获取当前用户的所有权限信息
        Set<String> permissionSet = new HashSet<>();
        // The set drops duplicate URLs and empty entries are skipped, so a null list leaves an
        // empty permission set.
        List<String> permissions = menuService.getResUrlsByUserId(loginUser.getId());
        if (permissions != null) {
            for (String permission : permissions) {
                if (ToolUtil.isNotEmpty(permission)) {
                    permissionSet.add(permission);
                }
            }
        }
        // Replaces any earlier permissions on the LoginUser held by the context.
        loginUser.setPermissions(permissionSet);
    }

    /**
     * 通过用户ID获取用户信息
     */
    public Map<String, Object> getUserInfo(Long userId) {
        User user = this.getById(userId);
        // The user goes through UserFactory.removeUnSafeFields, and the resulting map is copied
        // into a fresh HashMap.
        Map<String, Object> map = UserFactory.removeUnSafeFields(user);
        HashMap<String, Object> hashMap = CollectionUtil.newHashMap();
        hashMap.putAll(map);
        return hashMap;
    }

    /**
     * 获取首页需要展示的用户信息
     */
    public Map<String, Object> getUserIndexInfo() {
        LoginUser user = LoginContextHolder.getContext().getUser();
        //用户的id列表
        List<Long>  userList=new ArrayList<>();
        // The menu builder takes a list of users; here it holds only the current user, so the tree
        // shows that user's menus, split by their modules.
        userList.add(user.getId());
        // 首页树型结构的菜单
        List<Map<String, Object>> menus = this.getUserMenuNodes(userList);

        HashMap<String, Object> result = new HashMap<>();
        result.put("menus", menus);
        result.put("userId", user.getId());
        result.put("name", user.getName());
        return result;
    }

    /**
     * 更新个人设置的用户信息
     */
    public void editUserInfo(UserDto user) {
        // Same rule as assertAuth: the admin edits anyone and others only themselves. Unlike
        // editUser, menu relations and link rows are left untouched.
        Long currentUserId = LoginContextHolder.getContext().getUserId();
        User oldUser = this.getById(user.getUserId());
        if (currentUserId.equals(Const.ADMIN_ID)) {
            this.updateById(UserFactory.editUser(user, oldUser));
        } else if (currentUserId.equals(user.getUserId())) {
            this.updateById(UserFactory.editUser(user, oldUser));
        } else {
            throw new ServiceException(BizExceptionEnum.NO_PERMITION);
        }
    }

    /**
     * 用户登录后修改用户的最后登录时间和登录次数
     */
    public void changeLoginUser(Long userId) {
        User user = this.getById(userId);
        user.setLastLoginTime(new Date());
        // getLoginCount() must be non-null, since unboxing a null count throws; a count of 4
        // becomes 5.
        user.setLoginCount(user.getLoginCount()+1L);
        this.updateById(user);
    }

    /**
     * 通过用户ID和物联网卡ID获取用户群组关系
     */
    public UserGroupRl getUserGroupRlByUserAndCard(Long userId,Long cardId) {
        return userGroupRlMapper.getUserGroupRlByUserAndCard(userId,cardId);
    }


}
