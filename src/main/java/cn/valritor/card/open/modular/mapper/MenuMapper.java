package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.Menu;
import cn.valritor.card.open.pojo.node.MenuNode;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 菜单 Mapper 接口
 */
public interface MenuMapper extends BaseMapper<Menu> {

    /**
     * 用户关联的菜单（不含按钮）
     */
    List<MenuNode> getMenusByUserIds(@Param("userIds") List<Long> userIds);

    /**
     * 用户关联的菜单的系统分类（去重）
     */
    List<String> getMenusTypeByUserId(@Param("userId") Long userId);

    /**
     * 用户关联的菜单和按钮的url
     */
    List<String> getResUrlsByUserId(@Param("userId") Long userId);
}
