/*
 * Gives display labels to dictionary-record fields for AbstractDictMap: init registers
 * field-to-label pairs, and initBeWrapped registers no wrapper methods.
 */
package cn.valritor.card.open.constants.dictmap;

/**
 * 字典数据表
 *
 */
public class DictMap extends AbstractDictMap{

    @Override
    public void init() {
    	
    	put("dictId", "字典名称");
        put("name", "字典名称");
        put("code", "字典编码");
        put("description", "字典描述");
        put("sort", "排序");
    	
    }

    @Override
    protected void initBeWrapped() {

    }
}
