package cn.valritor.card.open.modular;

import cn.valritor.card.open.modular.log.ApiBussinessLog;
import cn.stylefeng.roses.core.reqres.response.ResponseData;

import org.springframework.stereotype.Component;

/**
 * A bean with a method that ApiLogAop logs, as an API method of the program would be.
 */
@Component
public class RegisterApi {

    @ApiBussinessLog("实名登记")
    public ResponseData register(Integer code, String reqParams) {
        return code == 200 ? ResponseData.success("登记成功") : ResponseData.error(code, "登记失败");
    }
}
