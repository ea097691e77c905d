/*
 * Serves the account management pages and their JSON endpoints under /account. Page methods return
 * template paths built from PREFIX. Data methods pass request input to AccountService. List
 * endpoints run the service's page result through AccountWrapper and then LayuiPageFactory to
 * produce the table format. Detail lookups first check the request value and then run
 * userService.assertAuth on the current login user before calling the service.
 */
package cn.valritor.card.open.modular.controller;

import cn.valritor.card.open.annotion.Permission;
import cn.valritor.card.open.context.LoginContextHolder;
import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.valritor.card.open.modular.entity.Account;
import cn.valritor.card.open.modular.log.LogObjectHolder;
import cn.valritor.card.open.modular.model.AccountDto;
import cn.valritor.card.open.modular.service.AccountService;
import cn.valritor.card.open.modular.service.UserService;
import cn.valritor.card.open.modular.warpper.AccountWrapper;
import cn.valritor.card.open.pojo.page.LayuiPageFactory;
import cn.valritor.card.open.pojo.page.LayuiPageInfo;
import cn.stylefeng.roses.core.base.controller.BaseController;
import cn.stylefeng.roses.core.reqres.response.ResponseData;
import cn.stylefeng.roses.core.reqres.response.SuccessResponseData;
import cn.stylefeng.roses.core.util.ToolUtil;
import cn.stylefeng.roses.kernel.model.exception.RequestEmptyException;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/account")
public class AccountController extends BaseController {

    /**
     * All template names are this prefix plus a file name, so moving the templates only needs this
     * value changed.
     */
    private static String PREFIX = "/modular/system/account/";

    @Autowired
    private AccountService accountService;

    @Autowired
    private UserService userService;

    /**
     * 跳转到账号首页
     */
    @RequestMapping("")
    public String index() {
        return PREFIX + "account.html";
    }

    /**
     * 获取账号列表
     */
    @Permission
    @RequestMapping("/list")
    @ResponseBody
    public Object list(@RequestParam(required = false) String accountName,
                       @RequestParam(required = false) String blocName,
                       @RequestParam(required = false) String appId,
                       @RequestParam(required = false) String ecId) {
        // All four filters are optional and may reach the service as null.
        Page<Map<String, Object>> accounts = accountService.selectAccounts(accountName, blocName, appId, ecId);
        // The wrapper post-processes the raw map records before the page is converted to the Layui
        // structure.
        Page wrapped = new AccountWrapper(accounts).wrap();
        return LayuiPageFactory.createPageInfo(wrapped);
    }

    /**
     * 获取所有账号
     */
    @RequestMapping("/allAccounts")
    @ResponseBody
    public Object allAccounts() {
        return accountService.selectAllAccounts();
    }

    /**
     * 跳转到添加账号
     */
    @Permission
    @RequestMapping("/account_add")
    public String addView() {
        return PREFIX + "account_add.html";
    }

    /**
     * 跳转到修改账号
     */
    @Permission
    @RequestMapping("/account_edit")
    public String accountEdit(@RequestParam Long accountId) {
        // This rejects an id that is present but empty with REQUEST_NULL rather than letting the
        // lookup run.
        if (ToolUtil.isEmpty(accountId)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        // The loaded account is put into the holder returned by LogObjectHolder.me(); this handler
        // passes nothing to the template itself and only returns the view name.
        Account account = accountService.getById(accountId);
        LogObjectHolder.me().set(account);
        return PREFIX + "account_edit.html";
    }

    /**
     * 获取账号详情
     */
    @RequestMapping("/getAccountInfo")
    @ResponseBody
    public SuccessResponseData getAccountInfo(@RequestParam Long accountId) {
        if (ToolUtil.isEmpty(accountId)) {
            throw new RequestEmptyException();
        }
        // The auth check on the current login user runs before any account data is read, so if it
        // throws, no details are returned.
        userService.assertAuth(LoginContextHolder.getContext().getUserId());
        return new SuccessResponseData(accountService.getAccountInfo(accountId));
    }

    /**
     * 新增账号
     */
    @Permission
    @RequestMapping("/add")
    @ResponseBody
    public ResponseData add(AccountDto account) {
        // The result is always SUCCESS_TIP once addAccount returns; any failure has to surface as
        // an exception from the service.
        accountService.addAccount(account);
        return SUCCESS_TIP;
    }

    /**
     * 修改账号
     */
    @Permission
    @RequestMapping("/edit")
    @ResponseBody
    public ResponseData edit(AccountDto account) throws IOException {
        // Unlike add, the response is whatever the service builds, so the service decides what is
        // reported on success or failure.
        return accountService.editAccount(account);
    }

    /**
     * 删除账号
     */
    @Permission
    @RequestMapping("/delete")
    @ResponseBody
    public ResponseData delete(@RequestParam String accountIds) {
        // The ids arrive as one string and are handed to the service unchanged; only an empty
        // value is rejected here.
        if (ToolUtil.isEmpty(accountIds)) {
            throw new ServiceException(BizExceptionEnum.REQUEST_NULL);
        }
        accountService.deleteAccounts(accountIds);
        return SUCCESS_TIP;
    }

    /**
     * 获取当前用户的集团信息
     */
    @RequestMapping("/allSelectAccounts")
    @ResponseBody
    public Object allSelectAccounts() {
        // Same wrap-and-convert path as list, but with no filter parameters.
        Page<Map<String, Object>> accounts = accountService.allSelectAccounts();
        Page wrapped = new AccountWrapper(accounts).wrap();
        return LayuiPageFactory.createPageInfo(wrapped);
    }

    /**
     * 获取当前用户引用的集团信息
     */
    @RequestMapping("/listAccounts")
    @ResponseBody
    public LayuiPageInfo listAccounts(@RequestParam(value = "userId", required = false) Long userId) {
        // userId is optional, so null can reach the service, which builds the Layui page itself.
        return this.accountService.listAccounts(userId);
    }


    /**
     * 根据appId和密码获取账号信息
     */
    @RequestMapping("/getInfo")
    @ResponseBody
    public ResponseData getInfoByAppIdAndPwd(Account account) throws UnsupportedEncodingException {
        // Same order as getAccountInfo: emptiness check, then the auth check on the current user,
        // then the service lookup.
        if (ToolUtil.isEmpty(account)) {
            throw new RequestEmptyException();
        }
        userService.assertAuth(LoginContextHolder.getContext().getUserId());
        return this.accountService.getInfoByAppIdAndPwd(account);
    }
}
