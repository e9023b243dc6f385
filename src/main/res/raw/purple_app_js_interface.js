/*
 * window.purple: the page-side half of the web view's JavaScript bridges. Calls go to the native
 * objects _storefront, _store, _app, _metadata and _issue; answers come back through the _on... and
 * _notify... functions, which the native side calls with a callback id and the JSON result.
 */
(function (window) {
    if (window.purple) {
        return;
    }
    var callbacks = {};
    var nextId = 0;

    function register(callback) {
        nextId += 1;
        var id = String(nextId);
        callbacks[id] = callback;
        return id;
    }

    function answer(id, result) {
        var callback = callbacks[id];
        delete callbacks[id];
        if (typeof callback === 'function') {
            callback(result);
        }
    }

    function listeners(onChange) {
        var list = [];
        return {
            add: function (listener) {
                list.push(listener);
                if (list.length === 1) {
                    onChange(true);
                }
            },
            remove: function (listener) {
                var index = list.indexOf(listener);
                if (index !== -1) {
                    list.splice(index, 1);
                    if (list.length === 0) {
                        onChange(false);
                    }
                }
            },
            notify: function (data) {
                list.slice().forEach(function (listener) {
                    listener(data);
                });
            }
        };
    }

    var issueStateListeners = listeners(function (listening) {
        window._storefront.hasIssueStateListeners(listening);
    });
    var connectionStateListeners = listeners(function (listening) {
        window._app.hasConnectionStateListeners(listening);
    });

    window.purple = {
        storefront: {
            getPublications: function (callback) {
                window._storefront.getPublications(register(callback));
            },
            getIssues: function (publicationId, callback) {
                window._storefront.getIssues(publicationId, register(callback));
            },
            getSubscriptions: function (callback) {
                window._storefront.getSubscriptions(register(callback));
            },
            getIssueStates: function (issueIds, callback) {
                window._storefront.getIssueStates(issueIds, register(callback));
            },
            startDownload: function (issueId) {
                window._storefront.startDownload(issueId);
            },
            pauseDownload: function (issueId) {
                window._storefront.pauseDownload(issueId);
            },
            deleteIssue: function (issueId, callback) {
                window._storefront.deleteIssue(issueId, register(callback));
            },
            updateStorefront: function (callback) {
                window._storefront.updateStorefront(register(callback));
            },
            addIssueStateListener: issueStateListeners.add,
            removeIssueStateListener: issueStateListeners.remove,
            _onPublicationsLoaded: answer,
            _onIssuesLoaded: answer,
            _onSubscriptionsLoaded: answer,
            _onIssueStatesLoaded: answer,
            _onIssueDeleted: answer,
            _onStorefrontUpdated: answer,
            _notifyIssueStateChanged: issueStateListeners.notify
        },
        store: {
            getSubscriptionCodes: function (callback) {
                window._store.getSubscriptionCodes(register(callback));
            },
            redeemSubscriptionCode: function (code, callback) {
                window._store.redeemSubscriptionCode(code, register(callback));
            },
            removeSubscriptionCode: function (code, callback) {
                window._store.removeSubscriptionCode(code, register(callback));
            },
            purchase: function (issueId, callback) {
                window._store.purchase(issueId, register(callback));
            },
            _onSubscriptionCodesLoaded: answer,
            _onSubscriptionCodeRedeemed: answer,
            _onSubscriptionCodeRemoved: answer,
            _onPurchaseFinished: answer
        },
        app: {
            addConnectionStateListener: connectionStateListeners.add,
            removeConnectionStateListener: connectionStateListeners.remove,
            _notifyConnectionStateChanged: connectionStateListeners.notify
        },
        metadata: {
            get: function (key) {
                return window._metadata.getMetadata(key);
            }
        },
        issue: {
            getPages: function () {
                return JSON.parse(window._issue.getPages());
            },
            getToc: function () {
                return JSON.parse(window._issue.getToc());
            }
        }
    };
})(window);
