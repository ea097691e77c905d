/*
 * Base for field-name dictionaries. A subclass fills dictory with field-to-display-name pairs in
 * init, and fills fieldWarpperDictory with field-to-wrapper-method names in initBeWrapped.
 */
package cn.valritor.card.open.constants.dictmap;

import java.util.HashMap;
import java.util.Map;

/**
 * 字典映射的基类：字段名对应的中文名称，以及需要经过包装方法转换的字段
 */
public abstract class AbstractDictMap {

    protected Map<String, String> dictory = new HashMap<>();

    protected Map<String, String> fieldWarpperDictory = new HashMap<>();

    /**
     * Both maps are created by field initialisers before this body runs, so put works inside init.
     * The subclass's own fields are not yet initialised at this point, so neither hook may rely on
     * them.
     */
    public AbstractDictMap() {
        init();
        initBeWrapped();
    }

    /**
     * 初始化字段英文名称和中文名称对应的字典
     */
    public abstract void init();

    /**
     * 初始化需要被包装的字段
     */
    protected abstract void initBeWrapped();

    public void put(String key, String value) {
        this.dictory.put(key, value);
    }

    public void putFieldWrapperMethodName(String key, String methodName) {
        this.fieldWarpperDictory.put(key, methodName);
    }
}
