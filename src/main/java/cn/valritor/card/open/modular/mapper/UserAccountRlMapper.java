/*
 * Finds the link between one user and an account; BaseMapper supplies insert, update and delete.
 */
package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.UserAccountRl;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;

/**
 * 用户与账号关联 Mapper 接口
 */
public interface UserAccountRlMapper extends BaseMapper<UserAccountRl> {

    UserAccountRl getUserAccountRlByUserId(@Param("userId") Long userId);
}
