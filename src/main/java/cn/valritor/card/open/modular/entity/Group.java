/*
 * A card group row in card_group with a name, description, deletion flag and creation time. Its id
 * comes from the database on insert, and GroupCardRl and UserGroupRl rows refer to it by groupId.
 */
package cn.valritor.card.open.modular.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 卡组
 */
@Data
@TableName("card_group")
public class Group implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "group_id", type = IdType.AUTO)
    private Long groupId;

    /**
     * 卡组名称
     */
    private String groupName;

    /**
     * 描述
     */
    private String description;

    /**
     * 删除标记
     */
    private Integer deleted;

    /**
     * 创建时间
     */
    private Date createTime;
}
