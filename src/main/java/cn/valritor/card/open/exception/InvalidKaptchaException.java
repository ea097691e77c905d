package cn.valritor.card.open.exception;

/**
 * 验证码异常
 *
 */
public class InvalidKaptchaException extends RuntimeException{
}
