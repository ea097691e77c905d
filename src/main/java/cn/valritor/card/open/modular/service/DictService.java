/*
 * Exposes dictionary lookups by a comma-separated code string.
 */
package cn.valritor.card.open.modular.service;

import cn.valritor.card.open.modular.entity.Dict;
import cn.valritor.card.open.modular.mapper.DictMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 字典表 服务实现类
 * </p>
 *
 */
@Service
public class DictService extends ServiceImpl<DictMapper, Dict> {

    /**
     * 获取编码（逗号分隔）对应的字典
     */
    public List<Map<String, Object>> getDictsByCodes(String codes) {
        // Splits on bare commas without trimming: "a,b" becomes ["a","b"], "a, b" becomes ["a","
        // b"], and a null string throws.
        return this.baseMapper.getDictsByCodes(codes.split(","));
    }
}
