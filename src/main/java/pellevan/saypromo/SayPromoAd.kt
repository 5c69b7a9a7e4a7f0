package pellevan.saypromo

/**
 * An ad for one placement, made for the bid response it was created with, if any.
 */
class SayPromoAd(val placeId: String, val bidResponse: String?)
