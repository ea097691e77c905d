package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.Relation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;

/**
 * 用户和菜单关联 Mapper 接口
 */
public interface RelationMapper extends BaseMapper<Relation> {

    /**
     * 删除用户的所有菜单关联
     */
    int deleteMenuById(@Param("userId") Long userId);
}
