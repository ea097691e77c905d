/*
 * Keeps the link rows between cards and groups, on top of MyBatis-Plus ServiceImpl. Single links
 * go through the inherited save. Batch inserts, removals and deleted-flag updates send raw ids to
 * custom GroupCardRlMapper statements. Every method except setDeleted runs in a transaction that
 * rolls back on any exception.
 */
package cn.valritor.card.open.modular.service;

import cn.valritor.card.open.modular.entity.GroupCardRl;
import cn.valritor.card.open.modular.mapper.GroupCardRlMapper;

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
 * 群组与物联网卡关联表 服务实现类
 * </p>
 *
 */
@Service
public class GroupCardRlService extends ServiceImpl<GroupCardRlMapper, GroupCardRl> {

    @Resource
    private GroupCardRlMapper groupCardRlMapper;

    /**
     * These are the keys of each row map built in batchAddGroupCard, so they must match the
     * property names the batch insert statement reads.
     */
    private static final String CARDID ="cardId";
    private static final String GROUPID ="groupId";

    /**
     * 添加群组与物联网卡直接的关联关系
     * @param cardId 物联网卡id
     * @param groupId 群组id
     */

    @Transactional(rollbackFor = Exception.class)
    public void addGroupCardRl(Long cardId, String groupId) {
        GroupCardRl groupCardRl = new GroupCardRl();
        groupCardRl.setCardId(cardId);
        // Long.parseLong throws NumberFormatException for a null or non-numeric groupId, so
        // nothing is saved in that case.
        groupCardRl.setGroupId(Long.parseLong(groupId));
        this.save(groupCardRl);
    }
    @Transactional(rollbackFor = Exception.class)
    public void deleteGroupCards(String groupCardIds) {
        // The ids are split on commas without trimming or parsing, so "3,4" becomes {"3","4"},
        // while an empty string yields one empty element.
        String[] split = groupCardIds.split(",");
        groupCardRlMapper.deleteGroupCard(split);
    }
    /**
     * 根据多张卡ID批量添加群组与物联网卡直接的关联关系
     * @param groupCardIdList 物联网卡ID列表
     * @param groupId 群组ID
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchAddGroupCard(List<Long> groupCardIdList, String groupId) {

        // Each card id gets one map, and all maps share the same groupId string. For ids [7, 9]
        // and group "2" the list is [{cardId=7, groupId=2}, {cardId=9, groupId=2}]. An empty id
        // list reaches the mapper as an empty list.
        List<Map<String, String>> paramList = new ArrayList<>();
        for (Long cardId : groupCardIdList) {
            Map<String, String> map = new HashMap<>();
            map.put(CARDID, String.valueOf(cardId));
            map.put(GROUPID, groupId);
            paramList.add(map);
        }
        groupCardRlMapper.batchAddGroupCard(paramList);
    }


    public int setDeleted(String[] groupCardIds, Integer deleted) {
        // The ids and flag go straight to the mapper, and the affected-row count is returned.
        return this.baseMapper.setDeleted(groupCardIds,deleted);
    }

}
