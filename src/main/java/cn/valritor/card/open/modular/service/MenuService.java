/*
 * Serves a user's menu data straight from MenuMapper; the flat node list can be shaped into a tree
 * with MenuNode.buildTitle.
 */
package cn.valritor.card.open.modular.service;

import cn.valritor.card.open.modular.entity.Menu;
import cn.valritor.card.open.modular.mapper.MenuMapper;
import cn.valritor.card.open.pojo.node.MenuNode;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 菜单表 服务实现类
 * </p>
 *
 */
@Service
public class MenuService extends ServiceImpl<MenuMapper, Menu> {

    /**
     * 获取用户的菜单节点
     */
    public List<MenuNode> getMenusByUserIds(List<Long> userIds) {
        return this.baseMapper.getMenusByUserIds(userIds);
    }

    /**
     * 获取用户菜单所属的系统分类，逗号分隔
     */
    public String getMenusTypeByUserId(Long userId) {
        // Joins the distinct types with commas, so ["A","B"] gives "A,B" and an empty list gives
        // an empty string.
        return String.join(",", this.baseMapper.getMenusTypeByUserId(userId));
    }

    /**
     * 获取用户可访问的资源url
     */
    public List<String> getResUrlsByUserId(Long userId) {
        return this.baseMapper.getResUrlsByUserId(userId);
    }
}
