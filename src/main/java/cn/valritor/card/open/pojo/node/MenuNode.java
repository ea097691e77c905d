/*
 * Menu tree node; buildTitle links a flat list of nodes into roots with nested children.
 */
package cn.valritor.card.open.pojo.node;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单的节点
 */
@Data
public class MenuNode {

    private Long id;

    private Long parentId;

    private String name;

    private String url;

    private Integer sort;

    private String systemType;

    private List<MenuNode> children = new ArrayList<>();

    /**
     * 把菜单列表组装成树：parentId为0或在列表中找不到父节点的为根节点，同级保持列表（按sort查出）的顺序
     */
    public static List<MenuNode> buildTitle(List<MenuNode> nodes) {
        // Each node is checked against the whole list, so assembly takes n squared comparisons; if
        // several nodes carry the parent id, the last one found becomes the parent, and a null
        // parentId never matches.
        List<MenuNode> roots = new ArrayList<>();
        for (MenuNode node : nodes) {
            MenuNode parent = null;
            for (MenuNode other : nodes) {
                if (other.getId().equals(node.getParentId())) {
                    parent = other;
                }
            }
            if (parent == null) {
                roots.add(node);
            } else {
                // Children are appended to the lists on the passed nodes, so building twice from
                // the same nodes adds each child again.
                parent.getChildren().add(node);
            }
        }
        return roots;
    }
}
