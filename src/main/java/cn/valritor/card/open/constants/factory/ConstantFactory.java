/*
 * A singleton, reached through me(), that turns a card check result code into its description
 * through CardCheckResult.
 */
package cn.valritor.card.open.constants.factory;

import cn.valritor.card.open.constants.state.CardCheckResult;

/**
 * 常量的生产工厂
 */
public class ConstantFactory {

    private static final ConstantFactory ME = new ConstantFactory();

    public static ConstantFactory me() {
        return ME;
    }

    /**
     * 获取校验结果
     */
    public String getCheckResult(Integer para) {
        return CardCheckResult.getDescription(para);
    }
}
