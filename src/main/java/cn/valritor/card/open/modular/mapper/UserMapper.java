/*
 * Reads and updates system users: status and soft-delete changes, paged searches, and lookup by
 * login account.
 */
package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.User;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 系统管理员 Mapper 接口
 */
public interface UserMapper extends BaseMapper<User> {

    int setStatus(@Param("userId") Long userId, @Param("status") String status);

    /**
     * Unlike in the account and card mappers, the deleted value here is a String.
     */
    int setDeleted(@Param("userIds") String[] userIds, @Param("deleted") String deleted);

    Page<Map<String, Object>> selectUsers(@Param("page") Page page, @Param("account") String account,
                                          @Param("status") String status, @Param("groupName") String groupName,
                                          @Param("accountName") String accountName);

    /**
     * Takes the same Page argument but restricts the rows to one user id.
     */
    Page<Map<String, Object>> selectUserById(@Param("page") Page page, @Param("userId") Long userId);

    User getByAccount(@Param("account") String account);
}
