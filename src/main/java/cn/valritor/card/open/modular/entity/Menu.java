/*
 * A menu or resource entry in sys_menu. Entries form a tree through the code and pcode strings
 * rather than through ids. menuFlag (Y/N) separates menus from other entries, and systemType holds
 * a dict code.
 */
package cn.valritor.card.open.modular.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 菜单
 */
@Data
@TableName("sys_menu")
public class Menu implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "menu_id", type = IdType.AUTO)
    private Long menuId;

    /**
     * 菜单编号
     */
    private String code;

    /**
     * 父菜单编号
     */
    private String pcode;

    /**
     * 菜单名称
     */
    private String name;

    /**
     * url地址
     */
    private String url;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * 是否是菜单（Y/N）
     */
    private String menuFlag;

    /**
     * 系统分类（字典）
     */
    private String systemType;

    /**
     * 菜单状态
     */
    private String status;
}
