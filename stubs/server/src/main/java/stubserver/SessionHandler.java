// Stand-in for the app's server (the care platform's API and its sign-in service), which is outside
// this project and cannot be had here. Sign-in and session: email/password sessions, email
// validation, logout, keymaster token refresh and exchange, oauth-config, forgot password, and a
// plain sign-in service (an OpenID provider for AppAuth, and an external IdP page) that issues codes
// and tokens.
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;

public final class SessionHandler extends Handler {

    private static final String SSO = "/sso";
    private static final String IDP = "/idp";

    public SessionHandler(State state) {
        super(state);
    }

    @Override
    public MockResponse handle(Exchange x) {
        switch (x.method + " " + x.path) {
            case "POST /api/v4/sessions-auth": return createSession(x);
            case "GET /mobileapi/v1/auth/config/user": return validateEmail(x);
            case "POST /api/v3/logout": return logoutLegacy(x);
            case "POST /keymaster/mobile/v1/logout":
            case "POST /mobile/keymaster/v1/logout": return logoutCentral(x);
            case "POST /keymaster/mobile/v1/token/refresh":
            case "POST /mobile/keymaster/v1/token/refresh": return refresh(x);
            case "POST /keymaster/mobile/v1/token/exchange": return exchange(x);
            case "GET /keymaster/mobile/v1/login/oauth-config": return oauthConfig(x);
            case "GET /api/v4/forgot_password": return forgotPassword(x);
            case "GET " + SSO + "/.well-known/openid-configuration": return discovery(x);
            case "GET " + SSO + "/jwks": return Exchange.json(200, Exchange.map("keys", List.of()));
            case "GET " + SSO + "/authorize": return authorizePage(x, x.query, null);
            case "POST " + SSO + "/authorize": return authorize(x);
            case "POST " + SSO + "/token": return token(x);
            case "GET " + SSO + "/logout": return endSession(x);
            case "GET " + IDP + "/login": return idpPage(x.query.get("client_id"), null);
            case "POST " + IDP + "/login": return idpLogin(x);
            case "GET " + IDP + "/callback": return Exchange.html(200, "<html><body><p>Signed in.</p></body></html>");
            default: return null;
        }
    }

    // ========== care platform API ========== //

    private MockResponse createSession(Exchange x) {
        State.User u = state.userByEmail(x.jsonString("email"));
        String password = x.jsonString("password");
        if (u == null || password == null || !password.equals(u.password)) {
            return Exchange.json(401, "Unauthorized", Exchange.map("error", "The email or password you entered is incorrect."));
        }
        if (u.sso) {
            return Exchange.json(401, "Unauthorized", Exchange.map("error", "This account signs in through your organization."));
        }
        if (u.ineligible) return ineligible();
        if (u.migrationRequested) {
            u.migrationRequested = false;
            u.migrated = true;
        }
        return Exchange.json(200, withTokens(userJson(u), state.openSession(u)));
    }

    /** A password account gets an empty answer (password flow); an SSO account gets its IdP. */
    private MockResponse validateEmail(Exchange x) {
        State.User u = state.userByEmail(x.query.get("email"));
        if (u == null || !u.sso) return Exchange.empty(200);
        State.SsoMode mode = state.ssoMode == State.SsoMode.NONE ? State.SsoMode.OPENID : state.ssoMode;
        return Exchange.json(200, Exchange.map("protocol", "oidc", "idpConfig", idpConfig(x, mode)));
    }

    private MockResponse logoutLegacy(Exchange x) {
        State.Session s = x.token() == null ? null : state.sessionByAccessToken(x.token());
        if (s == null) return Exchange.json(401, Exchange.map("error", "Unauthorized"));
        s.revoked = true;
        return Exchange.empty(204);
    }

    private MockResponse logoutCentral(Exchange x) {
        State.Session s = state.sessionByRefreshToken(x.jsonString("refreshToken", "refresh_token"));
        if (s == null && x.token() != null) s = state.sessionByAccessToken(x.token());
        if (s == null) return Exchange.json(401, Exchange.map("error", "Unknown session"));
        s.revoked = true;
        return Exchange.empty(200);
    }

    private MockResponse refresh(Exchange x) {
        State.Session s = state.sessionByRefreshToken(x.jsonString("refreshToken", "refresh_token"));
        if (s == null) return Exchange.json(401, Exchange.map("error", "invalid_grant"));
        state.refresh(s);
        return Exchange.json(200, Exchange.map("accessToken", s.accessToken, "refreshToken", s.refreshToken));
    }

    /** Trades a code from the external IdP page for tokens. */
    private MockResponse exchange(Exchange x) {
        State.AuthCode code = state.authCodes.remove(String.valueOf(x.jsonString("code")));
        if (code == null || code.expiresAt < State.now()
                || !code.clientId.equals(x.jsonString("clientId"))
                || !code.redirectUri.equals(x.jsonString("redirectUri"))) {
            return Exchange.json(400, Exchange.map("error", "invalid_grant"));
        }
        State.Session s = state.openSession(code.user);
        return Exchange.json(200, Exchange.map("accessToken", s.accessToken, "refreshToken", s.refreshToken, "authId", s.authId));
    }

    private MockResponse oauthConfig(Exchange x) {
        return Exchange.json(200, Exchange.map("centralAuthEnabled", true,
                "idpConfig", state.ssoMode == State.SsoMode.NONE ? null : idpConfig(x, state.ssoMode)));
    }

    private MockResponse forgotPassword(Exchange x) {
        State.User u = state.userByEmail(x.query.get("email"));
        if (u == null) {
            return Exchange.json(422, "No account matches this email", Exchange.map("valid", false,
                    "msg_title", "Email not found", "msg", "No account matches this email."));
        }
        state.passwordResets.add(u.email);
        return Exchange.json(200, Exchange.map("valid", true, "msg_title", "Check your email",
                "msg", "We sent a link to reset your password to " + u.email + "."));
    }

    Map<String, Object> idpConfig(Exchange x, State.SsoMode mode) {
        return Exchange.map(
                "openidConfigUrl", mode == State.SsoMode.OPENID ? x.origin() + SSO : null,
                "idpInitiatedUrl", mode == State.SsoMode.EXTERNAL
                        ? x.origin() + IDP + "/login?client_id=" + encode(state.ssoClientId) : null,
                "clientId", state.ssoClientId,
                "otherParams", Exchange.map("tenantId", state.ssoTenantId, "idp_hint", state.ssoIdpHint));
    }

    private static Map<String, Object> withTokens(Map<String, Object> user, State.Session s) {
        user.put("access_token", s.accessToken);
        user.put("refresh_token", s.refreshToken);
        user.put("authId", s.authId);
        return user;
    }

    // ========== sign-in service: OpenID provider ========== //

    private MockResponse discovery(Exchange x) {
        String issuer = x.origin() + SSO;
        return Exchange.json(200, Exchange.map("issuer", issuer,
                "authorization_endpoint", issuer + "/authorize", "token_endpoint", issuer + "/token",
                "end_session_endpoint", issuer + "/logout", "jwks_uri", issuer + "/jwks",
                "response_types_supported", List.of("code"), "subject_types_supported", List.of("public"),
                "id_token_signing_alg_values_supported", List.of("none"),
                "code_challenge_methods_supported", List.of("S256", "plain"),
                "scopes_supported", List.of("openid", "offline_access")));
    }

    /** The sign-in page: a form that posts the request's parameters back with email and password. */
    private MockResponse authorizePage(Exchange x, Map<String, String> params, String error) {
        if (!state.ssoClientId.equals(params.get("client_id")) || params.get("redirect_uri") == null) {
            return Exchange.html(400, "<html><body><p>Unknown client.</p></body></html>");
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Sign in</h1>");
        if (error != null) html.append("<p class=\"error\">").append(escape(error)).append("</p>");
        html.append("<form method=\"post\" action=\"").append(SSO).append("/authorize\">");
        params.forEach((k, v) -> {
            if (!k.equals("email") && !k.equals("password")) {
                html.append("<input type=\"hidden\" name=\"").append(escape(k)).append("\" value=\"").append(escape(v)).append("\">");
            }
        });
        html.append("<input name=\"email\"><input name=\"password\" type=\"password\"><button>Sign in</button></form></body></html>");
        return Exchange.html(error == null ? 200 : 401, html.toString());
    }

    private MockResponse authorize(Exchange x) {
        Map<String, String> p = x.form();
        State.User u = state.userByEmail(p.get("email"));
        if (u == null || !String.valueOf(p.get("password")).equals(u.password)) {
            return authorizePage(x, p, "The email or password you entered is incorrect.");
        }
        if (!state.ssoClientId.equals(p.get("client_id")) || !"code".equals(p.get("response_type"))) {
            return redirectWith(p.get("redirect_uri"), "error=unsupported_response_type&state=" + encode(p.get("state")));
        }
        String code = State.newToken();
        String challenge = p.get("code_challenge");
        // A challenge sent without code_challenge_method is stored as is and later checked as S256
        // by verifierMatches, unlike PKCE, where a missing method means plain.
        if (challenge != null && "plain".equals(p.get("code_challenge_method"))) challenge = "plain:" + challenge;
        state.authCodes.put(code, new State.AuthCode(u, p.get("client_id"), p.get("redirect_uri"), p.get("nonce"),
                challenge, State.now() + TimeUnit.MINUTES.toMillis(10)));
        String query = "code=" + encode(code) + (p.get("state") == null ? "" : "&state=" + encode(p.get("state")));
        return redirectWith(p.get("redirect_uri"), query);
    }

    private MockResponse token(Exchange x) {
        Map<String, String> p = x.form();
        if ("refresh_token".equals(p.get("grant_type"))) {
            State.Session s = state.sessionByRefreshToken(p.get("refresh_token"));
            if (s == null) return Exchange.json(400, Exchange.map("error", "invalid_grant"));
            state.refresh(s);
            return Exchange.json(200, Exchange.map("access_token", s.accessToken, "token_type", "Bearer",
                    "expires_in", state.accessTokenTtlMillis / 1000, "refresh_token", s.refreshToken));
        }
        if (!"authorization_code".equals(p.get("grant_type"))) {
            return Exchange.json(400, Exchange.map("error", "unsupported_grant_type"));
        }
        State.AuthCode code = state.authCodes.remove(String.valueOf(p.get("code")));
        if (code == null || code.expiresAt < State.now() || !code.clientId.equals(p.get("client_id"))
                || !code.redirectUri.equals(p.get("redirect_uri")) || !verifierMatches(code.codeChallenge, p.get("code_verifier"))) {
            return Exchange.json(400, Exchange.map("error", "invalid_grant"));
        }
        State.Session s = state.openSession(code.user);
        long now = State.now() / 1000;
        String claims = Exchange.GSON.toJson(Exchange.map("iss", x.origin() + SSO, "sub", code.user.uuid,
                "aud", code.clientId, "iat", now, "exp", now + state.accessTokenTtlMillis / 1000,
                "nonce", code.nonce, "email", code.user.email));
        String idToken = base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64Url(claims) + ".";
        return Exchange.json(200, Exchange.map("access_token", s.accessToken, "token_type", "Bearer",
                "expires_in", state.accessTokenTtlMillis / 1000, "refresh_token", s.refreshToken,
                "id_token", idToken, "scope", "openid offline_access"));
    }

    private MockResponse endSession(Exchange x) {
        String back = x.query.get("post_logout_redirect_uri");
        if (back == null) return Exchange.html(200, "<html><body><p>Signed out.</p></body></html>");
        return redirectWith(back, x.query.get("state") == null ? "" : "state=" + encode(x.query.get("state")));
    }

    private static boolean verifierMatches(String challenge, String verifier) {
        if (challenge == null) return true;
        if (verifier == null) return false;
        if (challenge.startsWith("plain:")) return challenge.substring(6).equals(verifier);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash).equals(challenge);
        } catch (Exception e) {
            return false;
        }
    }

    // ========== sign-in service: external IdP page ========== //

    private MockResponse idpPage(String clientId, String error) {
        if (!state.ssoClientId.equals(clientId)) return Exchange.html(400, "<html><body><p>Unknown client.</p></body></html>");
        return Exchange.html(error == null ? 200 : 401, "<html><body><h1>Sign in</h1>"
                + (error == null ? "" : "<p class=\"error\">" + escape(error) + "</p>")
                + "<form method=\"post\" action=\"" + IDP + "/login\"><input type=\"hidden\" name=\"client_id\" value=\""
                + escape(clientId) + "\"><input name=\"email\"><input name=\"password\" type=\"password\">"
                + "<button>Sign in</button></form></body></html>");
    }

    /** Right credentials send the browser to the callback with client_id and a code for token exchange. */
    private MockResponse idpLogin(Exchange x) {
        Map<String, String> p = x.form();
        State.User u = state.userByEmail(p.get("email"));
        if (u == null || !String.valueOf(p.get("password")).equals(u.password)) {
            return idpPage(p.get("client_id"), "The email or password you entered is incorrect.");
        }
        if (!state.ssoClientId.equals(p.get("client_id"))) return idpPage(p.get("client_id"), null);
        String callback = x.origin() + IDP + "/callback";
        String code = State.newToken();
        state.authCodes.put(code, new State.AuthCode(u, p.get("client_id"), callback, null, null,
                State.now() + TimeUnit.MINUTES.toMillis(10)));
        return Exchange.redirect(callback + "?client_id=" + encode(p.get("client_id")) + "&code=" + encode(code));
    }

    // ========== helpers ========== //

    private static MockResponse redirectWith(String uri, String query) {
        if (query.isEmpty()) return Exchange.redirect(uri);
        return Exchange.redirect(uri + (uri.contains("?") ? "&" : "?") + query);
    }

    private static String encode(String s) {
        return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8);
    }

    private static String base64Url(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
