/*
 * Builds card-group entities from a submitted Group. createGroup makes a fresh Group marked with
 * the NORMAL deleted code, and editGroup writes the name and description onto the stored one.
 */
package cn.valritor.card.open.modular.factory;

import cn.valritor.card.open.constants.state.ManagerStatus;
import cn.valritor.card.open.modular.entity.Group;

/**
 * 卡组的创建工厂
 */
public class GroupFactory {

    public static Group createGroup(Group groupDto) {
        Group group = new Group();
        group.setGroupName(groupDto.getGroupName());
        group.setDescription(groupDto.getDescription());
        group.setDeleted(Integer.valueOf(ManagerStatus.NORMAL.getCode()));
        return group;
    }

    /**
     * Mutates and returns the same oldGroup instance, so every other field, including the deleted
     * flag, keeps its stored value.
     */
    public static Group editGroup(Group groupDto, Group oldGroup) {
        oldGroup.setGroupName(groupDto.getGroupName());
        oldGroup.setDescription(groupDto.getDescription());
        return oldGroup;
    }
}
