/*
 * Maintains the links between groups and cards: bulk inserts, deletion by card, group or link id,
 * and a soft-delete flag update, each taking id arrays and returning affected row counts.
 */
package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.GroupCardRl;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 卡组与物联网卡关联 Mapper 接口
 */
public interface GroupCardRlMapper extends BaseMapper<GroupCardRl> {

    int deleteGroupCardByCardId(@Param("cardIds") String[] cardIds);

    int deleteGroupCard(@Param("groupCardIds") String[] groupCardIds);

    /**
     * 批量添加，每个map含cardId和groupId
     */
    int batchAddGroupCard(@Param("list") List<Map<String, String>> list);

    int setDeleted(@Param("groupCardIds") String[] groupCardIds, @Param("deleted") Integer deleted);

    int deleteGroupCardByGroupId(@Param("groupIds") String[] groupIds);
}
