/*
 * A link row in user_group_rl assigning a card group to a user. userId holds a User id and groupId
 * a Group id, deleted holds the link's deletion flag, and the database assigns userGroupId.
 */
package cn.valritor.card.open.modular.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 用户与卡组关联
 */
@Data
@TableName("user_group_rl")
public class UserGroupRl implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "user_group_id", type = IdType.AUTO)
    private Long userGroupId;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 卡组id
     */
    private Long groupId;

    /**
     * 删除标记
     */
    private Integer deleted;
}
