/*
 * 各页共用：服务器地址、小工具、等桥就绪后注册 handler，以及四个表单页（touzi、renzheng、recharge、tixian）的
 * 样式、数据行、提交与结果显示。页面用 <script src="page.js"></script> 载入；
 * WebViewJavascriptBridge.js 由 Java 在页面加载完后注入，所以这里等 WebViewJavascriptBridgeReady 事件。
 */

/* 服务器地址：与 JsonConfig.ROOT 的默认值相同，指向别处时只改这一行 */
var ROOT = "https://www.lending-app.example/lantarenAppMobile";

function $(id) { return document.getElementById(id); }
function val(v) { return v === undefined || v === null ? "" : String(v); }
/* 借款期限：App 把 loanLife 里的"个"去掉（"6个月"成了"6月"），纯数字也按月 */
function term(v) {
	v = val(v);
	return /^[0-9.]+月?$/.test(v) ? v.replace("月", "") + "个月" : v;
}

/* 桥就绪后 init，再按名注册 handlers 里的每个处理函数 */
function listen(handlers) {
	var go = function () {
		var bridge = window.WebViewJavascriptBridge;
		bridge.init(function (message, responseCallback) {});
		for (var name in handlers) {
			bridge.registerHandler(name, handlers[name]);
		}
	};
	if (window.WebViewJavascriptBridge) {
		go();
	} else {
		document.addEventListener("WebViewJavascriptBridgeReady", go, false);
	}
}

var FORM_CSS = [
	"body { margin: 0; font-family: sans-serif; font-size: 15px; color: #333; background: #f2f2f2; }",
	".box { background: #fff; margin: 10px 0; padding: 6px 14px; }",
	".row { display: flex; justify-content: space-between; padding: 8px 0; border-bottom: 1px solid #eee; }",
	".row span:first-child { color: #888; }",
	"button { display: block; width: 90%; margin: 20px auto; height: 44px; border: 0; border-radius: 4px; font-size: 17px; color: #fff; background: #227aff; }",
	"button:disabled { background: #aaa; }",
	"#result { margin: 0 14px; line-height: 1.8; }",
	".ok { color: #2a2; }",
	".fail { color: #e33; }"
].join("\n");

/*
 * 表单页：Java 经 handler 推来 {userid, 各行的键}，页面列出各行，都有值时可提交，
 * 把 userid 与各行的值 POST 到 ROOT + f.submit，再显示结果。
 * f: handler 名, button 按钮文字, submit 地址, rows [[标签, 键, 单位]], ok/fail 缺省提示,
 * more(o) 成功时追加的行（o 为 r.object 或 r），可省。
 */
function form(f) {
	var KEYS = ["userid"];
	for (var k = 0; k < f.rows.length; k++) {
		KEYS.push(f.rows[k][1]);
	}
	var data = null;

	var style = document.createElement("style");
	style.textContent = FORM_CSS;
	document.head.appendChild(style);
	var info = document.createElement("div");
	info.className = "box";
	info.id = "info";
	var btn = document.createElement("button");
	btn.id = "submit";
	btn.disabled = true;
	btn.textContent = f.button;
	var res = document.createElement("div");
	res.id = "result";
	document.body.appendChild(info);
	document.body.appendChild(btn);
	document.body.appendChild(res);

	function show(d) {
		data = d || {};
		info.innerHTML = "";
		for (var i = 0; i < f.rows.length; i++) {
			var r = document.createElement("div");
			r.className = "row";
			var a = document.createElement("span");
			a.textContent = f.rows[i][0];
			var b = document.createElement("span");
			b.textContent = val(data[f.rows[i][1]]) ? val(data[f.rows[i][1]]) + f.rows[i][2] : "-";
			r.appendChild(a);
			r.appendChild(b);
			info.appendChild(r);
		}
		var ready = true;
		for (var j = 0; j < KEYS.length; j++) {
			ready = ready && !!val(data[KEYS[j]]);
		}
		btn.disabled = !ready;
		res.innerHTML = "";
	}

	function result(lines, ok) {
		res.innerHTML = "";
		res.className = ok ? "ok" : "fail";
		for (var i = 0; i < lines.length; i++) {
			var p = document.createElement("div");
			p.textContent = lines[i];
			res.appendChild(p);
		}
	}

	function post(url, params, done) {
		var body = [];
		for (var k in params) {
			body.push(encodeURIComponent(k) + "=" + encodeURIComponent(val(params[k])));
		}
		var xhr = new XMLHttpRequest();
		xhr.open("POST", url, true);
		xhr.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
		xhr.onreadystatechange = function () {
			if (xhr.readyState !== 4) {
				return;
			}
			var r = null;
			try {
				r = JSON.parse(xhr.responseText);
			} catch (e) {
			}
			done(xhr.status === 200 ? r : null);
		};
		xhr.send(body.join("&"));
	}

	btn.onclick = function () {
		var params = {};
		for (var i = 0; i < KEYS.length; i++) {
			params[KEYS[i]] = data[KEYS[i]];
		}
		btn.disabled = true;
		result(["提交中…"], true);
		post(ROOT + f.submit, params, function (r) {
			if (!r) {
				btn.disabled = false;
				result(["网络异常，请稍后再试"], false);
				return;
			}
			if (String(r.code) !== "0") {
				btn.disabled = false;
				result([val(r.msg) || f.fail], false);
				return;
			}
			var lines = [val(r.msg) || f.ok];
			if (f.more) {
				lines = lines.concat(f.more(r.object || r));
			}
			result(lines, true);
		});
	};

	var handlers = {};
	handlers[f.handler] = function (d, responseCallback) {
		show(d);
	};
	listen(handlers);
}
