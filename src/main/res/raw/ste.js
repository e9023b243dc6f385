/*
 * ste: the object page scripts use. Each member hands on to the native function of the same name
 * that ScriptEngineImpl registers from ScriptAPI once this script has loaded, so the lookup
 * happens at call time.
 */
var ste = (function (global) {
    function call(name, args) {
        return global[name].apply(global, args);
    }

    function parse(json) {
        return json ? JSON.parse(json) : null;
    }

    return {
        fireEvent: function (event) {
            call('fireEvent', [typeof event === 'string' ? event : JSON.stringify(event)]);
        },
        setState: function (name, state) {
            call('setState', [name, state]);
        },
        getState: function (name) {
            return call('getState', [name]);
        },
        alert: function (title, message) {
            call('alert', [title, message]);
        },
        prompt: function (title, defaultText) {
            return call('prompt', [title, defaultText]);
        },
        log: function (message) {
            call('log', [String(message)]);
        },
        error: function (message) {
            call('error', [String(message)]);
        },
        getElementById: function (id) {
            return parse(call('getElementById', [id]));
        },
        getElementByName: function (rootId, name) {
            return parse(call('getElementByName', [rootId, name]));
        },
        getElementByTagName: function (rootId, tagName) {
            return parse(call('getElementByTagName', [rootId, tagName]));
        },
        getParent: function (id) {
            return parse(call('getParent', [id]));
        },
        getChildren: function (id) {
            return parse(call('getChildren', [id]));
        },
        startAnimation: function (id) {
            call('startAnimation', [id]);
        },
        stopAnimation: function (id) {
            call('stopAnimation', [id]);
        },
        pauseAnimation: function (id) {
            call('pauseAnimation', [id]);
        },
        resumeAnimation: function (id) {
            call('resumeAnimation', [id]);
        }
    };
})(this);
