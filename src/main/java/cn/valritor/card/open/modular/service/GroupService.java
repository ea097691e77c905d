/*
 * Maintains user groups. It provides paged and unpaged listings, creation and editing that keep
 * group names unique, and deletion that is refused while any user still references a group.
 * Listing methods wrap mapper results in LayuiPageInfo, and listGroup marks the group linked to a
 * given user as selected. Group writes go through GroupFactory and the inherited save or
 * updateById. deleteGroup also clears the groups' card links through GroupCardRlMapper in the same
 * transaction.
 */
package cn.valritor.card.open.modular.service;

import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.valritor.card.open.modular.entity.Group;
import cn.valritor.card.open.modular.entity.User;
import cn.valritor.card.open.modular.entity.UserGroupRl;
import cn.valritor.card.open.modular.factory.GroupFactory;
import cn.valritor.card.open.modular.mapper.GroupCardRlMapper;
import cn.valritor.card.open.modular.mapper.GroupMapper;
import cn.valritor.card.open.modular.mapper.UserGroupRlMapper;
import cn.valritor.card.open.pojo.page.LayuiPageFactory;
import cn.valritor.card.open.pojo.page.LayuiPageInfo;
import cn.stylefeng.roses.core.util.ToolUtil;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户群组表 服务实现类
 * </p>
 *
 */
@Service
public class GroupService extends ServiceImpl<GroupMapper, Group> {
    @Resource
    private UserGroupRlMapper userGroupRlMapper;
    /**
     * Used both for the user-reference check that guards deletion and for the card query in
     * getGroupCards.
     */
    @Resource
    private GroupMapper groupMapper;
    /**
     * Lets deleteGroup remove the card links of deleted groups.
     */
    @Resource
    private GroupCardRlMapper groupCardRlMapper;
    /**
     * 用户群租列表
     * @param groupName 群组名称
     * @return 用户群租列表
     */
    public Page<Map<String, Object>> selectGroups(String groupName) {
        Page page = LayuiPageFactory.defaultPage();
        return this.baseMapper.selectGroups(page,groupName);
    }
    /**
     * 根据卡ID查询卡相关的所有群租，获取群组的选择列表
     * @param cardId 物联网卡ID
     * @return 群组列表
     */
    public LayuiPageInfo selectGroupByCardId(Long cardId) {
        // Only data is filled here; count is left unset, unlike referenceUser and getGroupCards.
        List<Map<String, Object>> groupMaplist= this.baseMapper.selectGroupByCardId(cardId);
        LayuiPageInfo layuiPageInfo = new LayuiPageInfo();
        layuiPageInfo.setData(groupMaplist);
        return layuiPageInfo;
    }
    /**
     * 添加用户群组
     *
     * @param groupDto 用户群组dto
     */
    @Transactional(rollbackFor = Exception.class)
    public void addGroup(Group groupDto) {
        // Creation is refused when any group already has this name. The check and the save share
        // one transaction.
        Group theGroup = this.baseMapper.getByGroupName(groupDto.getGroupName());
        if (theGroup != null) {
            throw new ServiceException(BizExceptionEnum.GROUP_ALREADY_REG);
        }
        Group group = GroupFactory.createGroup(groupDto);
        this.save(group);
    }
    /**
     * 编辑用户群组
     *
     * @param groupDto 用户群组dto
     */
    @Transactional(rollbackFor = Exception.class)
    public void editGroup(Group groupDto) {
        // The uniqueness check excludes the group being edited, so keeping its own name does not
        // raise GROUP_ALREADY_REG.
        Group theGroup = this.baseMapper.getExcludeByGroupName(groupDto.getGroupName(), groupDto.getGroupId());
        if (theGroup != null) {
            throw new ServiceException(BizExceptionEnum.GROUP_ALREADY_REG);
        }
        // The stored row is loaded so GroupFactory.editGroup can combine it with the submitted
        // fields before updateById.
        Group oldGroup = this.getById(groupDto.getGroupId());
        Group group = GroupFactory.editGroup(groupDto, oldGroup);
        this.updateById(group);
    }
    /**
     * 用户群组删除
     *
     * @param groupIds 用户群组id
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteGroup(String groupIds) {
        String[] split = groupIds.split(",");
        // Every id is checked before anything is deleted. One group that still has users aborts
        // the whole batch, and no group is removed.
        for (String groupId : split) {
            List<User> groupUserList = groupMapper.referenceUser(groupId);
            if (groupUserList.size() > 0){
                throw new ServiceException(BizExceptionEnum.GROUP_ALREADY_USE);
            }
        }
        // Groups are removed first and their card links second. Both run in one transaction, so a
        // failure in either rolls back both.
        this.baseMapper.deleted(split);
        groupCardRlMapper.deleteGroupCardByGroupId(split);
    }

    /**
     * 获取所有群租
     */
    public LayuiPageInfo listGroup(Long userId) {
        List<Map<String, Object>> groupMaplist = this.baseMapper.getAllGroupMap();
        // With no userId the list comes back unmarked. Otherwise only the group in that user's
        // relation row gets selected=true. For example, a relation with groupId 5 marks the map
        // whose groupId entry equals 5.
        if (ToolUtil.isNotEmpty(userId)){
            UserGroupRl userGroupRl = userGroupRlMapper.getUserGroupRlByUserId(userId);
            if (null != userGroupRl ) {
                for (Map<String, Object> groupMap : groupMaplist) {
                    if (userGroupRl.getGroupId().equals(groupMap.get("groupId"))){
                        groupMap.put("selected",true);
                    }
                }
            }
        }
        LayuiPageInfo layuiPageInfo = new LayuiPageInfo();
        layuiPageInfo.setData(groupMaplist);
        return layuiPageInfo;
    }
    /**
     * 获取群组下的用户数量
     */
    public Integer getGroupUserCountByGroupId(String groupId) {
        return userGroupRlMapper.getGroupUserCountByGroupId(groupId);
    }
    /**
     * 删除用户群组其中查询群组下的用户
     */
    public LayuiPageInfo referenceUser(String groupId) {
        List<User> groupUserList = groupMapper.referenceUser(groupId);
        List<Map<String, Object>> list = new ArrayList<>();
        // Rows get 1-based sequence numbers as id rather than user ids. Three users yield ids 1, 2
        // and 3, and count equals the number of users.
        for (int i = 0; i < groupUserList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id",i+1);
            map.put("name",groupUserList.get(i).getName());
            list.add(map);
        }
        LayuiPageInfo layuiPageInfo = new LayuiPageInfo();
        layuiPageInfo.setData(list);
        layuiPageInfo.setCount(list.size());
        return layuiPageInfo;
    }

    /**
     * 根据条件查询群租下对应的物联网卡
     *
     * @param groupId 用户群组id
     * @param msisdn       号码
     * @param iccid    卡识别号
     * @param imsi       iot卡号
     * @return 物联网卡列表
     */
    public LayuiPageInfo getGroupCards(String groupId, String msisdn, String iccid, String imsi) {
        // msisdn, iccid and imsi are handed to the mapper as filters. count is the size of the
        // returned list, not a separate database total.
        List<Map<String,String>> data = groupMapper.groupCards(groupId,msisdn,iccid,imsi);
        LayuiPageInfo layuiPageInfo = new LayuiPageInfo();
        layuiPageInfo.setData(data);
        layuiPageInfo.setCount(data.size());
        return layuiPageInfo;
    }

    /**
     * 通过用户ID获取用户群租关系
     * @param userId 用户ID
     * @return 用户群租关系
     */
    public UserGroupRl getUserGroupRlByUserId(Long userId) {
        return userGroupRlMapper.getUserGroupRlByUserId(userId);
    }


}
