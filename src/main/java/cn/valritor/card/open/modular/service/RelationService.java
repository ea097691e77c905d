package cn.valritor.card.open.modular.service;

import cn.valritor.card.open.modular.entity.Relation;
import cn.valritor.card.open.modular.mapper.RelationMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户和菜单关联表 服务实现类
 * </p>
 *
 */
@Service
public class RelationService extends ServiceImpl<RelationMapper, Relation> {


}
