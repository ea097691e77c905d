/*
 * Serves the API access log pages under /api_log. The admin user, identified by Const.ADMIN_ID,
 * may see every log entry. Any other user is limited to entries whose account matches their own,
 * both in the list query and when a single entry is opened. toSimRegister rebuilds a real-name
 * registration form from the stored request parameters of one log entry by parsing its
 * "name:value" text.
 */
package cn.valritor.card.open.modular.controller;

import cn.valritor.card.open.constants.Const;
import cn.valritor.card.open.constants.state.ApiBizLogType;
import cn.valritor.card.open.context.LoginContextHolder;
import cn.valritor.card.open.context.model.LoginUser;
import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.valritor.card.open.modular.entity.ApiOperationLog;
import cn.valritor.card.open.modular.model.SimRealNameRegisterDto;
import cn.valritor.card.open.modular.service.ApiOperationLogService;
import cn.valritor.card.open.pojo.page.LayuiPageFactory;
import cn.stylefeng.roses.core.base.controller.BaseController;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * api接口访问日志控制器
 */

@Controller
@RequestMapping("/api_log")
public class ApiLogController extends BaseController {
    private static String PREFIX = "/modular/system/log/";

    @Autowired
    private ApiOperationLogService apiOperationLogService;

    /**
     * 跳转到接口访问日志首页
     */
    @RequestMapping("")
    public String index() {
        // The admin id picks the full log page; every other user gets the common page.
        Long currentUserId = LoginContextHolder.getContext().getUserId();
        if(currentUserId.equals(Const.ADMIN_ID)) {
            return PREFIX + "api_log.html";
        }else {
            return PREFIX + "api_log_common.html";
        }
    }

    /**
     * 查看接口访问日志
     */
    @RequestMapping("/list")
    @ResponseBody
    public Object list(@RequestParam(required = false) String account,
                       @RequestParam(required = false) String beginTime,
                       @RequestParam(required = false) String endTime,
                       @RequestParam(required = false) String apiName,
                       @RequestParam(required = false) Integer succeed) {
        // The page object is filled by the service query and then given the result rows before
        // conversion.
        Page page = LayuiPageFactory.defaultPage();
        LoginUser user = LoginContextHolder.getContext().getUser();
        Long currentUserId = user.getId();
        if(currentUserId.equals(Const.ADMIN_ID)){
            // The admin query uses the account filter exactly as the request supplied it, which
            // may be null to match all accounts.
            List<Map<String, Object>> result = apiOperationLogService.getApiOperationLogs(page, account, beginTime, endTime, apiName, ApiBizLogType.valueOf(succeed));
            page.setRecords(result);
            return LayuiPageFactory.createPageInfo(page);
        } else{
            // Non-admin users have the account filter replaced by their own account, so a request
            // naming another account is ignored.
            List<Map<String, Object>> result = apiOperationLogService.getApiOperationLogs(page, user.getAccount(), beginTime, endTime, apiName, ApiBizLogType.valueOf(succeed));
            page.setRecords(result);
            return LayuiPageFactory.createPageInfo(page);
        }

    }

    /**
     * 根据日志的请求参数回显实名登记信息
     */
    @RequestMapping("/toSimRegister")
    public String toSimRegister(@RequestParam  Long logId,  Model model){
        ApiOperationLog apiOperationLog = apiOperationLogService.getById(logId);
        // 非admin用户只能查看自己的日志，与列表一致
        LoginUser user = LoginContextHolder.getContext().getUser();
        // Without this check any logged-in user could open another account's entry by guessing its
        // logId.
        if (!user.getId().equals(Const.ADMIN_ID) && !user.getAccount().equals(apiOperationLog.getAccount())) {
            throw new ServiceException(BizExceptionEnum.NO_PERMITION);
        }
        SimRealNameRegisterDto simRealNameRegisterDto = new SimRealNameRegisterDto();
        String reqParams = apiOperationLog.getReqParams();
        // 只在后面跟着"名称:"的逗号处分隔，值里的逗号和冒号保留
        String[] paramsAttr = reqParams.split(",(?=[^,]*:)");
        for(String params:paramsAttr){
            // The limit of 2 keeps any later colons in the value, so "a:b:c" gives name "a" and
            // value "b:c".
            String[] elementAttr = params.split(":", 2);
            String name = elementAttr[0];
            // A segment without a colon yields an empty value instead of an index error.
            String value = elementAttr.length > 1 ? elementAttr[1] : "";
            // Names not listed below are skipped, and if a name repeats, its last value wins.
            if("所查询的物联卡号码".equals(name)){
                simRealNameRegisterDto.setMsisdn(value);
            }else if("集成电路卡识别码".equals(name)){
                simRealNameRegisterDto.setIccid(value);
            }else if("身份证姓名".equals(name)){
                simRealNameRegisterDto.setIdName(value);
            }else if("身份证号".equals(name)){
                simRealNameRegisterDto.setIdNo(value);
            }else if("身份证地址".equals(name)){
                simRealNameRegisterDto.setIdAddr(value);
            }else if("身份证生效时间".equals(name)){
                simRealNameRegisterDto.setIdValiddate(value);
            }else if("身份证失效时间".equals(name)){
                simRealNameRegisterDto.setIdExpdate(value);
            }else if("性别".equals(name)){
                simRealNameRegisterDto.setGender(value);
            }else if("民族".equals(name)){
                simRealNameRegisterDto.setNation(value);
            }else if("生日".equals(name)){
                simRealNameRegisterDto.setBirthday(value);
            }else if("签证机关".equals(name)){
                simRealNameRegisterDto.setIssuingAuthority(value);
            }else if("用户手机号".equals(name)){
                simRealNameRegisterDto.setCustPhoneNo(value);
            }else if("图片场景".equals(name)){
                simRealNameRegisterDto.setPicType(value);
            }else if("用户现场人像图片".equals(name)){
                // Image fields get a data URI prefix so the template can use the value directly as
                // an image source.
                simRealNameRegisterDto.setUserPicStr("data:image/jpg;base64,"+value);
            }else if("用户身份证芯片头像图片".equals(name)){
                simRealNameRegisterDto.setIdCardPicFaceStr("data:image/jpg;base64,"+value);
            }else if("用户身份证正面图片".equals(name)){
                simRealNameRegisterDto.setIdCardPicFrontStr("data:image/jpg;base64,"+value);
            }else if("用户身份证反面图片".equals(name)){
                simRealNameRegisterDto.setIdCardPicBackStr("data:image/jpg;base64,"+value);
            }
        }
        // The template reads the rebuilt form under this attribute name.
        model.addAttribute("simRealNameRegisterDto", simRealNameRegisterDto);
        return PREFIX + "simRegister.html";
    }
}
