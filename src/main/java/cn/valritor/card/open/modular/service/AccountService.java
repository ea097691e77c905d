/*
 * Manages account records: paged and full listings, adding with unique name and appId, soft
 * deletion, and editing after the remote API confirms the credentials. Both API paths build the
 * same acctParams: "APPID:<appId>,PASSWORD:<password>" is AES-encrypted with a key taken from
 * system config, Base64-encoded and URL-encoded, then sent with a transid. checkAndUpdateEc adds a
 * token from TokenService through doRequest and retries once with a fresh token when the API
 * answers ERR12021. getInfoByAppIdAndPwd sends no token. getResponseData turns error codes into
 * ResponseData. Account-card links come from AccountCardService and user-account links from
 * UserAccountRlMapper.
 */
package cn.valritor.card.open.modular.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.valritor.card.open.constants.ErrorCode;
import cn.valritor.card.open.constants.UrlConstants;
import cn.valritor.card.open.constants.state.ManagerStatus;
import cn.valritor.card.open.exception.enums.BizExceptionEnum;
import cn.valritor.card.open.modular.entity.Account;
import cn.valritor.card.open.modular.entity.AccountCard;
import cn.valritor.card.open.modular.entity.UserAccountRl;
import cn.valritor.card.open.modular.factory.AccountFactory;
import cn.valritor.card.open.modular.mapper.AccountMapper;
import cn.valritor.card.open.modular.mapper.UserAccountRlMapper;
import cn.valritor.card.open.modular.model.AccountDto;
import cn.valritor.card.open.modular.model.AccountResDto;
import cn.valritor.card.open.modular.model.ResponseDto;
import cn.valritor.card.open.modular.model.ResultDTO;
import cn.valritor.card.open.modular.token.TokenService;
import cn.valritor.card.open.pojo.page.LayuiPageFactory;
import cn.valritor.card.open.pojo.page.LayuiPageInfo;
import cn.valritor.card.open.util.AESUtil;
import cn.valritor.card.open.util.ApiRequestUtil;
import cn.valritor.card.open.util.CommonUtil;
import cn.valritor.card.open.util.JsonUtil;
import cn.stylefeng.roses.core.reqres.response.ResponseData;
import cn.stylefeng.roses.core.util.ToolUtil;
import cn.stylefeng.roses.kernel.model.exception.ServiceException;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class AccountService extends ServiceImpl<AccountMapper, Account> {

    private static final Logger log = LoggerFactory.getLogger(AccountService.class);

    /**
     * With REQUEST_PARAM_PASSWORD_UPER this forms the plain text. For appId "A1" and password "p"
     * the result is "APPID:A1,PASSWORD:p".
     */
    public static final String REQUEST_PARAM_APPID_UPER = "APPID:";

    public static final String REQUEST_PARAM_PASSWORD_UPER = ",PASSWORD:";

    @Autowired
    private AccountCardService accountCardService;

    @Autowired
    private ApiRequestUtil apiRequestUtil;

    @Autowired
    private TokenService tokenService;

    @Resource
    private UserAccountRlMapper userAccountRlMapper;

    /**
     * Used by encrypt as the key source only when the config entry named by CIPHERTEXT_CODE is
     * empty.
     */
    public static final String CIPHERTEXT = "123456";

    public static final String CIPHERTEXT_CODE = "OABP_DEFAULT_CIPHERTEXT";

    @Autowired
    private SysConfigService sysConfigService;

    /**
     * 查询账号信息
     */
    public Page<Map<String, Object>> selectAccounts(String accountName, String blocName, String appId,
                                                    String ecId) {
        // Paging settings come from LayuiPageFactory.defaultPage(). The mapper fills the page with
        // rows matching the four criteria.
        Page page = LayuiPageFactory.defaultPage();
        return this.baseMapper.selectAccounts(page, accountName, blocName, appId, ecId);
    }

    /**
     * 根据账号名获取账号实体
     */
    public Account getByAccountName(String accountName) {
        return this.baseMapper.getByAccountName(accountName);
    }

    /**
     * 添加账号
     */
    @Transactional(rollbackFor = Exception.class)
    public void addAccount(AccountDto accountDto) {
        // The name is checked first, then the appId. Either match throws before anything is saved.
        Account theAccount = this.getByAccountName(accountDto.getAccountName());
        if (theAccount != null) {
            throw new ServiceException(BizExceptionEnum.USER_ALREADY_REG);
        }
        // getByAppId returns a list, so any existing account with this appId blocks the
        // registration.
        List<Account> theAccounts = this.baseMapper.getByAppId(accountDto.getAppId());
        if (CollectionUtils.isNotEmpty(theAccounts)) {
            throw new ServiceException(BizExceptionEnum.APPID_ALREADY_REG);
        }
        Account account = AccountFactory.createAccount(accountDto);
        this.save(account);
    }

    /**
     * 更新账号信息
     */
    @Transactional(rollbackFor = Exception.class)
    public ResponseData editAccount(AccountDto accountDto) throws IOException {
        // The transId derived from the account id prefixes every log line of this edit, so one
        // request can be followed through the logs.
        String transId = CommonUtil.generateTransId(accountDto.getAccountId().toString());
        // The stored account is loaded first so its current name can be logged and merged with the
        // edit by AccountFactory.editAccount.
        Account oldAccount = this.getById(accountDto.getAccountId());
        Account theAccount = this.getByAccountName(accountDto.getAccountName());
        // A name match that belongs to the account being edited passes, so keeping one's own name
        // is allowed. Only another account holding the name fails.
        if (theAccount != null && !theAccount.getAccountId().equals(accountDto.getAccountId())) {
            log.warn("[{}] edit accountName[accountId:{}] from [{}] to [{}] failed, accountName[accountId:{}] is exist.",
                    transId, accountDto.getAccountId(), oldAccount.getAccountName(), accountDto.getAccountName(), theAccount.getAccountId());
            throw new ServiceException(BizExceptionEnum.USER_ALREADY_REG);
        }

        // Nothing is written here. The update happens inside checkAndUpdateEc, and only after the
        // API confirms the credentials.
        return checkAndUpdateEc(transId, accountDto, oldAccount);
    }

    /**
     * 调用API校验企业信息，校验通过后更新账号
     * @param transId 交易id
     */
    public ResponseData checkAndUpdateEc(String transId, AccountDto accountDto, Account oldAccount) throws IOException {
        String accountId = accountDto.getAccountId().toString();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("transid", transId);

        String plainText = REQUEST_PARAM_APPID_UPER + accountDto.getAppId() + REQUEST_PARAM_PASSWORD_UPER + accountDto.getPassword();

        // The Base64 output can contain '+', '/' and '=', so it is URL-encoded before it goes into
        // the query string.
        String acctParams = encrypt(plainText);
        acctParams = URLEncoder.encode(acctParams,"UTF-8");
        log.info("[{}] acctParams is built.", transId);
        parameterMap.put("acctParams", acctParams);
        // The first attempt asks TokenService for a token with tokenValid=true. A failed token
        // fetch returns its code before any API call is made.
        ResultDTO tokenResultDTO = doRequest(true, accountId, transId, parameterMap,
                UrlConstants.APPID_ECID_ECNAME);
        if (!tokenResultDTO.getCode().equals(ErrorCode.SUCCESS.getCode())) {
            return getResponseData(tokenResultDTO.getCode());
        }

        String responseStr = tokenResultDTO.getMsg();
        String code = CommonUtil.getApiRspCode(responseStr);
        // ERR12021 marks the token as invalid. The request is repeated once with tokenValid=false
        // to get a new token. The second reply is not checked for ERR12021 again, so there is at
        // most one retry.
        if(ErrorCode.ERR12021.getCode().equals(code)) {
            log.warn("[{}] token[accountId:{}] of checkEcInfo is invalid and start to get a new token.",
                    transId, accountId);
            tokenResultDTO = doRequest(false, accountId, transId, parameterMap,
                    UrlConstants.APPID_ECID_ECNAME);
            if (!tokenResultDTO.getCode().equals(ErrorCode.SUCCESS.getCode())) {
                return getResponseData(tokenResultDTO.getCode());
            }
            responseStr = tokenResultDTO.getMsg();
        }
        log.info("[{}] checkEcInfo result string is {}.", transId, responseStr);
        // The status inside the JSON body, not the ResultDTO code, decides whether the edit is
        // saved.
        ResponseDto result = JsonUtil.parseJson(responseStr, new TypeReference<ResponseDto>() {});
        code = result.getStatus();
        if(ErrorCode.SUCCESS.getCode().equals(code)) {
            this.updateById(AccountFactory.editAccount(accountDto, oldAccount));
            log.info("[{}] update accountName[accountId:{}] from [{}] to [{}] success.",transId, accountId,
                    oldAccount.getAccountName(), accountDto.getAccountName());
            return ResponseData.success();
        }
        log.warn("[{}] checkEcInfo error,error message is {}.",transId,  result.getMessage());
        ResponseData responseData = new ResponseData();
        // A rejected check returns the API's status as an integer code together with its message.
        // A non-numeric status makes Integer.valueOf throw NumberFormatException.
        responseData.setCode(Integer.valueOf(code));
        responseData.setMessage(result.getMessage());
        return responseData;
    }

    /**
     * 构建并发送请求，获取请求返回报文
     * @param tokenValid true---token有效, false--token过期重新获取
     * @param accountId api账号id
     * @param transId 交易id
     * @param parameterMap 请求内容参数
     * @param url 请求路径
     * @return 请求返回报文
     * @throws IOException IO异常
     */
    private ResultDTO doRequest(boolean tokenValid, String accountId, String transId,
                                Map<String, String> parameterMap, String url) throws IOException {
        // Returns the token result itself on failure. On success it puts the token into the
        // caller's map, builds the URL and performs a GET, then returns the same ResultDTO with
        // its msg replaced by the response body, so the code stays SUCCESS whatever the API
        // answered.
        ResultDTO tokenResultDTO = tokenService.getToken(tokenValid, accountId);
        if (!tokenResultDTO.getCode().equals(ErrorCode.SUCCESS.getCode())) {
            return tokenResultDTO;
        }
        // The map is shared with the caller, so the retry in checkAndUpdateEc overwrites the old
        // "token" entry instead of adding a second one.
        parameterMap.put("token", tokenResultDTO.getMsg());
        String methodUrl = apiRequestUtil.buildRequestUrl(parameterMap, url);
        // Only the base url is logged, so the token and acctParams built into methodUrl do not
        // reach the log.
        log.info("[{}] do request url is {}.", transId, url);
        tokenResultDTO.setMsg(apiRequestUtil.doGet(methodUrl));
        return tokenResultDTO;
    }

    /**
     * 批量删除账号
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteAccounts(String accountIds) {
        // accountIds is comma-separated, for example "3,7". Each part goes through Long.valueOf,
        // so a blank or non-numeric part throws NumberFormatException.
        String[] split = accountIds.split(",");
        List<AccountCard> result = new ArrayList<>();
        for (String accountId:split) {
            List<AccountCard> byAccountId = accountCardService.findByAccountId(Long.valueOf(accountId));
            result.addAll(byAccountId);
        }
        // If any listed account still has a linked card, the whole batch is rejected and no
        // account is marked.
        if(ToolUtil.isNotEmpty(result)){
            throw new ServiceException(BizExceptionEnum.ACCOUNT_NOT_DELETED);
        }
        // This is a soft delete: the rows stay and are marked with the STOP status code.
        setDeleted(split, Integer.valueOf(ManagerStatus.STOP.getCode()));
    }


    //标记账号已经删除
    private int setDeleted(String[] accountIds, Integer deleted) {
        return this.baseMapper.setDeleted(accountIds, deleted);
    }

    /**
     * 查询单个账号信息详情
     */
    public Map<String, Object> getAccountInfo(Long accountId) {
        Account account = this.getById(accountId);
        // The entity's properties are copied into a new HashMap, so the caller gets a map it can
        // modify.
        Map<String, Object> map = BeanUtil.beanToMap(account);
        HashMap<String, Object> hashMap = CollectionUtil.newHashMap();
        hashMap.putAll(map);
        return hashMap;
    }

    /**
     * 查询所有账号信息
     */
    public List<AccountDto> selectAllAccounts() {
        return this.baseMapper.selectAllAccounts();
    }

    /**
     * 查询所有账号
     */
    public Page<Map<String, Object>> allSelectAccounts() {
        Page page = LayuiPageFactory.defaultPage();
        // 页大小设为账号总数，一页返回全部账号
        List<AccountDto> accountDtos = this.baseMapper.selectAllAccounts();
        // selectAllAccounts runs only to count the accounts. The second query then returns every
        // account, unfiltered, in that single page.
        page.setSize(accountDtos.size());
        return this.baseMapper.selectAccounts(page, null, null, null, null);
    }

    /**
     * 使用企业账号与密码，调用API接口获取企业信息
     * @throws UnsupportedEncodingException
     */
    public ResponseData getInfoByAppIdAndPwd(Account account) throws UnsupportedEncodingException {
        // This path sends no token and needs no stored account, so the transId is generated
        // without an account id.
        String transId = CommonUtil.generateTransId(null);
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("transid", transId);

        String plainText = REQUEST_PARAM_APPID_UPER + account.getAppId() + REQUEST_PARAM_PASSWORD_UPER + account.getPassword();

        String acctParams = encrypt(plainText);
        acctParams = URLEncoder.encode(acctParams, "UTF-8");
        log.info("acctParams is built.");
        parameterMap.put("acctParams", acctParams);
        String methodUrl = apiRequestUtil.buildRequestUrl(parameterMap, UrlConstants.APPID_ECID_ECNAME);
        String responseStr = apiRequestUtil.doGet(methodUrl);
        log.info("responseStr is [{}]", responseStr);
        // A non-success code in the raw reply is mapped to an error ResponseData before the JSON
        // is parsed.
        String code = CommonUtil.getApiRspCode(responseStr);
        if (!ErrorCode.SUCCESS.getCode().equals(code)) {
            return getResponseData(code);
        }
        ResponseDto result = JsonUtil.parseJson(responseStr, new TypeReference<ResponseDto<AccountResDto>>() {});
        List<AccountResDto> accountResDtoList = result.getResult();
        if (CollectionUtils.isEmpty(accountResDtoList)) {
            // An empty result list returns the success code's ResponseData without the account, so
            // the caller receives no ecId or blocName.
            return getResponseData(code);
        }
        // Only the first entry is used. Its ecid and ecName are written into the passed-in
        // account, and that same object is returned.
        AccountResDto accountResDto  = accountResDtoList.get(0);
        account.setEcId(accountResDto.getEcid());
        account.setBlocName(accountResDto.getEcName());
        return ResponseData.success(account);
    }

    /**
     * The key is read from system config on every call, so a config change applies to the next
     * request. The key string is passed through AESUtil.getSHA256Str to get the AES key bytes, and
     * the cipher bytes are Base64-encoded.
     */
    private String encrypt(String plainText) {
        String key = sysConfigService.findValueByCode(CIPHERTEXT_CODE);
        byte[] passwordBytes = AESUtil.getSHA256Str(StringUtils.isEmpty(key) ? CIPHERTEXT : key);
        byte[] result = AESUtil.encrypt(plainText, passwordBytes);
        return AESUtil.base64Encrypt(result);
    }

    /**
     * 返回错误码
     * @param code API返回code码
     */
    private ResponseData getResponseData(String code) {
        // The API code string is looked up in ErrorCode, and that entry's code and message fill
        // the response.
        ErrorCode errorCode = ErrorCode.getByCode(code);
        ResponseData responseData = new ResponseData();
        responseData.setCode(Integer.valueOf(errorCode.getCode()));
        responseData.setMessage(errorCode.getMsg());
        return responseData;
    }

    /**
     * Returns every account as a map, without paging. When userId is given and the user has a
     * relation row, the account matching its accountId is flagged with "selected"=true.
     */
    public LayuiPageInfo listAccounts(Long userId) {
        List<Map<String, Object>> accountMaplist = this.baseMapper.getAllAccountMap();
        UserAccountRl userAccountRl;
        if(ToolUtil.isNotEmpty(userId)) {
            userAccountRl = userAccountRlMapper.getUserAccountRlByUserId(userId);
            if(null != userAccountRl) {
                for(Map<String, Object> accountMap : accountMaplist){
                    if(userAccountRl.getAccountId().equals(accountMap.get("accountId"))) {
                        accountMap.put("selected",true);
                    }
                }
            }
        }
        LayuiPageInfo layuiPageInfo = new LayuiPageInfo();
        layuiPageInfo.setData(accountMaplist);
        return layuiPageInfo;
    }
}
