package com.valtarel.me.mrc.logger

import com.valtarel.me.logger.MobileEventLogger

/**
 * Wraps MobileEventLogger so every call site sends the same fixed screen names, button names and
 * parameter keys.
 */
class MRCLoggerFacade(private val logger: MobileEventLogger) {

    /**
     * These strings are the values sent to the logger, so renaming one changes the recorded event
     * name. resourcesTab uses an underscore while the others use spaces.
     */
    companion object {
        private const val resourcesTab = "resources_tab"
        private const val benefitsScreen = "benefits screen"
        private const val benefitDetailScreen = "benefit detail screen"
        private const val viewAllBenefitsButton = "view all benefits button"
        private const val benefitsHeaderButton = "benefits header button"
        private const val articlesHeaderButton = "articles header button"
        private const val benefitButton = "benefit button"
        private const val articleButton = "article button"
        private const val viewAllArticlesButton = "view all articles button"
        private const val visitSiteButton = "visit site button"
        private const val visitSiteYesButton = "visit site yes button"
        private const val visitSiteCancelButton = "visit site cancel button"

        /**
         * Benefit events always send benefit_uuid. Article taps send both article keys.
         */
        private const val benefitUuidKey = "benefit_uuid"
        private const val articleTitleKey = "article_title"
        private const val articleUrlKey = "article_url"
    }

    /**
     * Triggered when user view Resources Tab.
     */
    fun logResourcesScreenAppeared() {
        logger.logOnResume(resourcesTab)
    }

    /**
     * Triggered when user view Benefits Tab.
     */
    fun logBenefitsScreenAppeared() {
        logger.logOnResume(benefitsScreen)
    }

    /**
     * Triggered when user view Benefit.
     */
    fun logBenefitDetailsScreenAppeared(
        uuid: String
    ) {
        // The uuid is attached so that a screen view can be matched to a specific benefit.
        logger.logOnResume(benefitDetailScreen, additionalProperties = mapOf(
            benefitUuidKey to uuid
        ))
    }

    /**
     * Triggered when user tap on Benefit button on Resources Tab.
     */
    fun logBenefitTapped(
        uuid: String
    ) {
        logger.logButtonClicked(
            screenName = resourcesTab,
            uiElementName = benefitButton,
            additionalProperties = mapOf(
                benefitUuidKey to uuid
            )
        )
    }

    /**
     * Triggered when user tap on Benefit button on Benefits screen.
     *
     * @param uuid - benefit uuid
     */
    fun logBenefitTappedFromDedicated(
        uuid: String
    ) {
        // Same button name as logBenefitTapped. Only the screen name tells the two entry points
        // apart.
        logger.logButtonClicked(
            screenName = benefitsScreen,
            uiElementName = benefitButton,
            additionalProperties = mapOf(
                benefitUuidKey to uuid
            )
        )
    }

    /**
     * Triggered when user tap on Article button on Resources Tab.
     */
    fun logArticleTapped(
        title: String?,
        url: String?
    ) {
        // Both keys are always sent. A null title or url is logged as an empty string.
        logger.logButtonClicked(
            screenName = resourcesTab,
            uiElementName = articleButton,
            additionalProperties = mapOf(
                articleTitleKey to (title ?: ""),
                articleUrlKey to (url ?: "")
            )
        )
    }

    /**
     * Triggered when user tap on Benefits header on Resources Tab.
     */
    fun logBenefitsHeaderPressed() {
        // Header and view-all taps carry no parameters, only screen and button names.
        logger.logButtonClicked(
            screenName = resourcesTab,
            uiElementName = benefitsHeaderButton
        )
    }

    /**
     * Triggered when user tap on Articles header on Resources Tab.
     */
    fun logArticlesHeaderPressed() {
        logger.logButtonClicked(
            screenName = resourcesTab,
            uiElementName = articlesHeaderButton
        )
    }

    /**
     * Triggered when user tap on View All Benefits presented on Resources Tab.
     */
    fun logViewAllBenefitsButtonPressed() {
        logger.logButtonClicked(
            screenName = resourcesTab,
            uiElementName = viewAllBenefitsButton
        )
    }

    /**
     * Triggered when user tap on View All Articles presented on Resources Tab.
     */
    fun logViewAllArticlesButtonPressed() {
        logger.logButtonClicked(
            screenName = resourcesTab,
            uiElementName = viewAllArticlesButton
        )
    }

    /**
     * Triggered when user tap on View Site presented on Benefit Screen.
     */
    fun logBenefitDetailsVisitSiteButtonPressed(uuid: String) {
        logger.logButtonClicked(
            screenName = benefitDetailScreen,
            uiElementName = visitSiteButton,
            additionalProperties = mapOf(
                benefitUuidKey to uuid,
            )
        )
    }

    /**
     * Triggered when user tap on Yes button on alert presented on Benefit Screen.
     */
    fun logBenefitDetailsVisitSiteYesButtonPressed(uuid: String) {
        // Yes and Cancel share the screen name and uuid key with the visit site tap, so all three
        // events for one benefit carry the same key value.
        logger.logButtonClicked(
            screenName = benefitDetailScreen,
            uiElementName = visitSiteYesButton,
            additionalProperties = mapOf(
                benefitUuidKey to uuid
            )
        )
    }

    /**
     * Triggered when user tap on Cancel button on alert presented on Benefit Screen.
     */
    fun logBenefitDetailsVisitSiteCancelButtonPressed(uuid: String) {
        logger.logButtonClicked(
            screenName = benefitDetailScreen,
            uiElementName = visitSiteCancelButton,
            additionalProperties = mapOf(
                benefitUuidKey to uuid
            )
        )
    }
}
