/*
 * Carries out remote text input by sending JavaScript to the host's evaluateJavascript. Each
 * interface call passes an action name and a payload written as a JavaScript expression to run,
 * which builds a self-contained script. That script reads document.activeElement, applies the
 * edit, fires input and change events, and posts the resulting field state as an imeData JSON
 * message through window._marmotBridge.postMessage when that function exists. installFocusMonitor
 * injects a separate one-time listener script that reports state when a field gains focus after a
 * pointer or touch. Payloads are pasted straight into the script source, so strings go through
 * quote and numbers are clamped in Java first.
 */
package tv.galsato.x5.remote.browser.input;

import tv.galsato.x5.remote.browser.BrowserRemoteHost;

public final class WebViewJavascriptInputBridge implements BrowserInputBridge {
    /**
     * Receives every generated script; the Java side keeps no other state, so each call is
     * independent of earlier ones.
     */
    private final BrowserRemoteHost host;

    public WebViewJavascriptInputBridge(BrowserRemoteHost host) {
        this.host = host;
    }

    @Override
    public void requestState() {
        // The literal null is only a placeholder payload; the request action ignores it and just
        // posts the current state.
        run("request", "null");
    }

    @Override
    public void commitText(String text) {
        // quote turns the text into a JavaScript string literal, and a null text arrives as an
        // empty literal: committing it inserts nothing but still replaces any selected range.
        run("commit", quote(text));
    }

    @Override
    public void deleteSurroundingText(int count) {
        // Counts below 1 are raised to 1, so 0 or -5 becomes 1; the script also falls back to 1
        // when Number(payload) is 0 or NaN. With a collapsed caret it removes that many characters
        // before the caret; with a selection it removes only the selection, whatever the count.
        run("delete", String.valueOf(Math.max(1, count)));
    }

    @Override
    public void moveCursor(int start, int end) {
        // Negative values are clamped to 0 here, and the script then clamps both ends to the field
        // length, e.g. start 3, end 99 on a 5-character value selects 3..5. An end of 0 is falsy
        // in the script and falls back to start. Only input and textarea fields move their caret;
        // with a contenteditable element focused nothing happens and no state is posted.
        run("cursor", "{\"start\":" + Math.max(0, start) + ",\"end\":" + Math.max(0, end) + "}");
    }

    @Override
    public void clearText() {
        // The script empties value when the element has a value property and textContent
        // otherwise, then fires input and change and posts the new state.
        run("clear", "null");
    }

    @Override
    public void pressEnter() {
        // In a textarea Enter commits a newline; otherwise the script dispatches keydown, keypress
        // and keyup for Enter and submits the enclosing form, preferring requestSubmit, which runs
        // validation and submit handlers.
        run("enter", "null");
    }

    @Override
    public void dismiss() {
        // Blurs the focused element and always posts editable:false with its own message literal,
        // without checking whether anything was editable.
        run("dismiss", "null");
    }

    public void installFocusMonitor() {
        // Repeated calls on the same page add no extra listeners, because the script sets a window
        // flag on its first run and returns early while the flag is set; a new document starts
        // without the flag.
        host.evaluateJavascript(buildFocusMonitorScript());
    }

    // Posts the input state when an editable element gains focus shortly after a pointer/touch on it.
    // inputType 1 is TYPE_CLASS_TEXT, imeOptions 3 is IME_ACTION_SEARCH.
    private String buildFocusMonitorScript() {
        // A pointerdown, mousedown or touchstart on an editable element opens a 1200 ms window; a
        // focusin inside that window schedules a state read 60 ms later and cancels any pending
        // read. Focus gained with no such event in the last 1200 ms posts nothing. Listeners use
        // the capture phase, so page handlers that stop propagation do not hide the events. A
        // field counts as search when its type or role says so, when its name, id, class,
        // placeholder, labels or test id hold a search-like token, or when its enclosing form's
        // attributes mention search. Posted states carry source 'focus'.
        return "(function(){"
                + "if(window.__UTAO_REMOTE_INPUT_MONITOR__){return;}"
                + "window.__UTAO_REMOTE_INPUT_MONITOR__=true;"
                + "var noInput='\u5f53\u524d\u9875\u9762\u6ca1\u6709\u53ef\u8f93\u5165\u533a\u57df';"
                + "var recentPointerFocusUntil=0;"
                + "var focusTimer=null;"
                + "function isEditable(el){"
                + "if(!el){return false;}"
                + "var tag=(el.tagName||'').toLowerCase();"
                + "var tp=(el.type||'').toLowerCase();"
                + "return tag==='textarea'||(tag==='input'&&!/^(button|checkbox|radio|submit|reset|file|image|range|color)$/i.test(tp))||!!el.isContentEditable;"
                + "}"
                + "function imeOptions(el){"
                + "var search=3;"
                + "if(!el){return 0;}"
                + "var tag=(el.tagName||'').toLowerCase();"
                + "var type=(el.type||'').toLowerCase();"
                + "if(tag==='input'&&type==='search'){return search;}"
                + "var role=(el.getAttribute('role')||'').toLowerCase();"
                + "if(role==='searchbox'){return search;}"
                + "var text=[el.name,el.id,el.className,el.placeholder,el.getAttribute('aria-label'),el.getAttribute('title'),el.getAttribute('data-testid')].join(' ').toLowerCase();"
                + "if(/(^|\\s|_|-)(q|query|search|keyword|wd)(\\s|_|-|$)/.test(text)||text.indexOf('\u641c\u7d22')!==-1||text.indexOf('search')!==-1){return search;}"
                + "var form=typeof el.closest==='function'?el.closest('form'):null;"
                + "var formText=form?[form.getAttribute('role'),form.getAttribute('action'),form.getAttribute('aria-label'),form.id,form.className].join(' ').toLowerCase():'';"
                + "if(formText.indexOf('search')!==-1||formText.indexOf('\u641c\u7d22')!==-1){return search;}"
                + "return 0;"
                + "}"
                + "function empty(){return {editable:false,text:'',selectionStart:0,selectionEnd:0,message:noInput};}"
                + "function info(){"
                + "var el=document.activeElement;"
                + "if(!isEditable(el)){return empty();}"
                + "var tag=(el.tagName||'').toLowerCase();"
                + "if(tag==='input'||tag==='textarea'){"
                + "var t=String(el.value||'');"
                + "var st=typeof el.selectionStart==='number'?el.selectionStart:t.length;"
                + "var en=typeof el.selectionEnd==='number'?el.selectionEnd:st;"
                + "return {editable:true,kind:'text',text:t,selectionStart:st,selectionEnd:en,hint:el.placeholder||el.getAttribute('aria-label')||'',inputType:1,imeOptions:imeOptions(el)};"
                + "}"
                + "var sel=window.getSelection&&window.getSelection();"
                + "var tx=el.innerText||el.textContent||'';"
                + "var off=sel?sel.focusOffset:0;"
                + "return {editable:true,kind:'contenteditable',text:String(tx),selectionStart:off,selectionEnd:off,hint:el.getAttribute('aria-label')||'',inputType:1,imeOptions:imeOptions(el)};"
                + "}"
                + "function post(state,source){"
                + "try{"
                + "if(source){state.source=source;}"
                + "var m={type:'imeData',data:state};"
                + "if(window._marmotBridge&&typeof window._marmotBridge.postMessage==='function'){"
                + "window._marmotBridge.postMessage(JSON.stringify(m));"
                + "}"
                + "}catch(e){console.error('[UtaoRemoteInput] post failed',e);}"
                + "}"
                + "function markPointerIntent(event){"
                + "var target=event&&event.target;"
                + "if(isEditable(target)){recentPointerFocusUntil=Date.now()+1200;}"
                + "}"
                + "function handleFocusIn(event){"
                + "if(Date.now()>recentPointerFocusUntil||!isEditable(event.target)){return;}"
                + "if(focusTimer){clearTimeout(focusTimer);}"
                + "focusTimer=setTimeout(function(){"
                + "var state=info();"
                + "if(state.editable){post(state,'focus');}"
                + "},60);"
                + "}"
                + "document.addEventListener('pointerdown',markPointerIntent,true);"
                + "document.addEventListener('mousedown',markPointerIntent,true);"
                + "document.addEventListener('touchstart',markPointerIntent,true);"
                + "document.addEventListener('focusin',handleFocusIn,true);"
                + "})();";
    }

    /**
     * The script embeds action as a quoted string and payload verbatim, so payload must already be
     * a valid JavaScript expression. An unknown action does nothing. Its info() repeats the
     * monitor's editable test but detects search fields more simply (contenteditable always gets
     * 0), so imeOptions can differ between the two paths for the same field. sendState swallows
     * errors and drops the message when the bridge function is absent.
     */
    private String buildScript(String action, String payload) {
        // Worked cases: value 'abc' with selection 1..2, commit 'XY' gives 'aXYc' with the caret
        // at 3; value 'hello' with the caret at 5, delete 2 gives 'hel' with the caret at 3. Input
        // and textarea edits use setRangeText with 'end' when available and otherwise slice value
        // and reset the caret. Contenteditable edits use document.execCommand, once per deleted
        // character. Each edit fires bubbling input and change events before the state is posted.
        return "(function(){"
                + "var action=" + quote(action) + ";"
                + "var payload=" + payload + ";"
                + "function sendState(s){try{var m={type:'imeData',data:s};if(window._marmotBridge&&typeof window._marmotBridge.postMessage==='function'){window._marmotBridge.postMessage(JSON.stringify(m));}}catch(e){}}"
                + "function info(){"
                + "var el=document.activeElement;"
                + "if(!el){return {editable:false,text:'',selectionStart:0,selectionEnd:0,message:'\u5f53\u524d\u9875\u9762\u6ca1\u6709\u53ef\u8f93\u5165\u533a\u57df'};}"
                + "var tag=(el.tagName||'').toLowerCase();"
                + "var isText=tag==='textarea'||(tag==='input'&&!/^(button|checkbox|radio|submit|reset|file|image|range|color)$/i.test(el.type||''));"
                + "var ce=!!el.isContentEditable;"
                + "if(!isText&&!ce){return {editable:false,text:'',selectionStart:0,selectionEnd:0,message:'\u5f53\u524d\u9875\u9762\u6ca1\u6709\u53ef\u8f93\u5165\u533a\u57df'};}"
                + "if(isText){var t=String(el.value||'');var st=typeof el.selectionStart==='number'?el.selectionStart:t.length;var en=typeof el.selectionEnd==='number'?el.selectionEnd:st;var tp=(el.type||'').toLowerCase();var search=tp==='search'||/search|\u641c\u7d22|\u67e5\u8be2/i.test((el.name||'')+' '+(el.id||'')+' '+(el.placeholder||'')+' '+(el.getAttribute('aria-label')||''));return {editable:true,kind:'text',text:t,selectionStart:st,selectionEnd:en,hint:el.placeholder||el.getAttribute('aria-label')||'',inputType:1,imeOptions:search?3:0};}"
                + "var sel=window.getSelection&&window.getSelection();var tx=el.innerText||el.textContent||'';return {editable:true,kind:'contenteditable',text:String(tx),selectionStart:sel?sel.focusOffset:0,selectionEnd:sel?sel.focusOffset:0,hint:el.getAttribute('aria-label')||'',inputType:1,imeOptions:0};"
                + "}"
                + "function target(){var i=info();return i.editable?document.activeElement:null;}"
                + "function fire(el){try{el.dispatchEvent(new Event('input',{bubbles:true}));el.dispatchEvent(new Event('change',{bubbles:true}));}catch(e){}}"
                + "function commit(text){"
                + "var el=target();if(!el){sendState(info());return;}var tag=(el.tagName||'').toLowerCase();"
                + "if(tag==='input'||tag==='textarea'){"
                + "var len=String(el.value||'').length;var st=typeof el.selectionStart==='number'?el.selectionStart:len;var en=typeof el.selectionEnd==='number'?el.selectionEnd:st;"
                + "if(typeof el.setRangeText==='function'){el.setRangeText(text,st,en,'end');}else{el.value=el.value.slice(0,st)+text+el.value.slice(en);el.selectionStart=el.selectionEnd=st+text.length;}"
                + "fire(el);sendState(info());return;"
                + "}"
                + "document.execCommand&&document.execCommand('insertText',false,text);fire(el);sendState(info());"
                + "}"
                + "function del(c){"
                + "var el=target();if(!el){sendState(info());return;}var tag=(el.tagName||'').toLowerCase();"
                + "if(tag==='input'||tag==='textarea'){"
                + "var t=String(el.value||'');var st=el.selectionStart||0;var en=el.selectionEnd||st;if(st===en){st=Math.max(0,st-c);}"
                + "if(typeof el.setRangeText==='function'){el.setRangeText('',st,en,'end');}else{el.value=t.slice(0,st)+t.slice(en);el.selectionStart=el.selectionEnd=st;}"
                + "fire(el);sendState(info());return;"
                + "}"
                + "if(document.execCommand){for(var i=0;i<c;i++){document.execCommand('delete',false,null);}}fire(el);sendState(info());"
                + "}"
                + "function cursor(p){"
                + "var el=target();if(!el){sendState(info());return;}var tag=(el.tagName||'').toLowerCase();"
                + "if(tag==='input'||tag==='textarea'){"
                + "var len=String(el.value||'').length;var s=Math.max(0,Math.min(len,p.start||0));var e=Math.max(0,Math.min(len,p.end||s));try{el.setSelectionRange(s,e);}catch(x){}sendState(info());return;"
                + "}"
                + "}"
                + "function enter(){"
                + "var el=target();if(!el){sendState(info());return;}var tag=(el.tagName||'').toLowerCase();"
                + "if(tag==='textarea'){commit('\\n');return;}"
                + "try{['keydown','keypress','keyup'].forEach(function(n){el.dispatchEvent(new KeyboardEvent(n,{key:'Enter',code:'Enter',keyCode:13,which:13,bubbles:true,cancelable:true}));});}catch(e){}"
                + "var form=el.form||(el.closest&&el.closest('form'));"
                + "if(form){try{if(form.requestSubmit){form.requestSubmit();}else{form.dispatchEvent(new Event('submit',{bubbles:true,cancelable:true}));form.submit&&form.submit();}}catch(e){}}"
                + "sendState(info());"
                + "}"
                + "if(action==='request'){sendState(info());}"
                + "else if(action==='commit'){commit(String(payload||''));}"
                + "else if(action==='delete'){del(Number(payload)||1);}"
                + "else if(action==='cursor'){cursor(payload||{});}"
                + "else if(action==='clear'){var el=target();if(el){if('value' in el){el.value='';}else{el.textContent='';}fire(el);}sendState(info());}"
                + "else if(action==='enter'){enter();}"
                + "else if(action==='dismiss'){try{var el=document.activeElement;if(el&&el.blur){el.blur();}}catch(e){}sendState({editable:false,text:'',selectionStart:0,selectionEnd:0,message:'\u8f93\u5165\u5df2\u5173\u95ed'});}"
                + "})();";
    }

    /**
     * Backslashes are escaped first so the backslashes added for quotes and line breaks are not
     * doubled again; e.g. say "hi" becomes "say \"hi\"". A null value becomes an empty literal.
     */
    private static String quote(String value) {
        if (value == null) {
            return "\"\"";
        }
        return "\"" + value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r") + "\"";
    }

    /**
     * Every interface action funnels through here. No result of the evaluation is used, so state
     * reaches the app only through the posted imeData message.
     */
    private void run(String action, String payload) {
        host.evaluateJavascript(buildScript(action, payload));
    }
}
