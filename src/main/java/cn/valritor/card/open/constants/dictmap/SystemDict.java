/*
 * Registers no field labels and no wrapper methods, because both AbstractDictMap hooks are left
 * empty.
 */
package cn.valritor.card.open.constants.dictmap;

public class SystemDict extends AbstractDictMap {

    @Override
    public void init() {

    }

    @Override
    protected void initBeWrapped() {

    }
}
