/*
 * Reads dictionary entries as maps for a set of codes; DictService builds the code array by
 * splitting a comma-separated string.
 */
package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.Dict;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 字典 Mapper 接口
 */
public interface DictMapper extends BaseMapper<Dict> {

    List<Map<String, Object>> getDictsByCodes(@Param("codes") String[] codes);
}
