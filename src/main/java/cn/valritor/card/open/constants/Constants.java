/*
 * Exposes the pass and no-pass codes of CardCheckResult as constants, read once when this class is
 * initialised.
 */
package cn.valritor.card.open.constants;

import cn.valritor.card.open.constants.state.CardCheckResult;

/**
 * 卡校验结果的编码，取自CardCheckResult
 */
public class Constants {

    /**
     * These are Integer objects, so compare them with equals, not ==.
     */
    public static final Integer CARD_CHECK_RESULT_PASS = CardCheckResult.CARD_CHECK_RESULT_PASS.getCode();

    public static final Integer CARD_CHECK_RESULT_NOPASS = CardCheckResult.CARD_CHECK_RESULT_NOPASS.getCode();
}
