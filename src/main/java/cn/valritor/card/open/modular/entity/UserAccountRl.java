/*
 * A link row in user_account_rl assigning an account to a user. userId holds a User id and
 * accountId an Account id, deleted holds the link's deletion flag, and the database assigns
 * userAccountId.
 */
package cn.valritor.card.open.modular.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 用户与账号关联
 */
@Data
@TableName("user_account_rl")
public class UserAccountRl implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "user_account_id", type = IdType.AUTO)
    private Long userAccountId;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 账号id
     */
    private Long accountId;

    /**
     * 删除标记
     */
    private Integer deleted;
}
