package cn.valritor.card.open.pojo.node;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单的节点
 */
@Data
public class MenuNode implements Comparable<MenuNode> {

    private Long id;

    private Long parentId;

    private String name;

    private String url;

    private Integer sort;

    private String systemType;

    private List<MenuNode> children = new ArrayList<>();

    /**
     * 把菜单列表组装成树：parentId为0或在列表中找不到父节点的为根节点，同级按sort排序
     */
    public static List<MenuNode> buildTitle(List<MenuNode> nodes) {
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
                parent.getChildren().add(node);
            }
        }
        for (MenuNode node : nodes) {
            node.getChildren().sort(null);
        }
        roots.sort(null);
        return roots;
    }

    @Override
    public int compareTo(MenuNode o) {
        return Integer.compare(sort == null ? 0 : sort, o.getSort() == null ? 0 : o.getSort());
    }
}
