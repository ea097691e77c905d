/* 各页面共用的脚本：请求、结果判断、表格 */
/* params: 名值对象、URLSearchParams，或带文件的FormData */
function post(url, params) {
    var body = params instanceof FormData ? params : new URLSearchParams(params || {});
    return fetch(url, {method: 'POST', body: body}).then(function (r) { return r.json(); });
}

/* 账号下拉框：选项为所有账号 */
function accountOptions(select) {
    return post('/account/allAccounts').then(function (accounts) {
        accounts.forEach(function (a) { select.add(new Option(a.accountName, a.accountId)); });
    });
}

/* 成功：ResponseData的200，或API结果码0 */
function ok(res) {
    return res.code == 200 || res.code == 0;
}

function show(res, okText) {
    alert(ok(res) ? (okText || '操作成功') : (res.code + ' ' + res.message));
    return ok(res);
}

function param(name) {
    return new URLSearchParams(location.search).get(name);
}

function formParams(form) {
    return new URLSearchParams(new FormData(form));
}

function esc(v) {
    return v == null ? '' : String(v).replace(/[&<>"]/g, function (c) { return {'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;'}[c]; });
}

/* 填充表格：columns为字段名或返回html的函数；idField给出时每行带复选框 */
function fillTable(table, rows, columns, idField) {
    var body = table.tBodies[0];
    body.innerHTML = '';
    (rows || []).forEach(function (row) {
        var tr = document.createElement('tr');
        var html = idField ? '<td><input type="checkbox" value="' + esc(row[idField]) + '"></td>' : '';
        columns.forEach(function (c) {
            html += '<td>' + (typeof c === 'function' ? c(row) : esc(row[c])) + '</td>';
        });
        tr.innerHTML = html;
        body.appendChild(tr);
    });
}

function checkedIds(table) {
    return Array.prototype.map.call(table.querySelectorAll('tbody input:checked'), function (i) { return i.value; }).join(',');
}

/* 分页列表：filters为过滤表单，pager显示页码 */
function pagedList(url, filters, table, columns, idField, pager) {
    var page = 1, limit = 20;
    function load() {
        var params = formParams(filters);
        params.set('page', page);
        params.set('limit', limit);
        post(url, params).then(function (res) {
            if (res.data === undefined) { alert(res.code + ' ' + res.message); return; }
            fillTable(table, res.data, columns, idField);
            var pages = Math.max(1, Math.ceil(res.count / limit));
            pager.innerHTML = '共' + res.count + '条 第' + page + '/' + pages + '页 '
                + '<button type="button">上一页</button><button type="button">下一页</button>';
            var buttons = pager.querySelectorAll('button');
            buttons[0].onclick = function () { if (page > 1) { page--; load(); } };
            buttons[1].onclick = function () { if (page < pages) { page++; load(); } };
        });
    }
    filters.onsubmit = function (e) { e.preventDefault(); page = 1; load(); };
    load();
    return load;
}
