/*
 * Sends a vote on a card through IVotationService, built from four params: api key, news id, card
 * type and vote type. getData does not read the LIKE and DISLIKE codes; the vote type comes from
 * the fourth param. Each getData call builds and sends one request, and nothing is cached.
 */
package com.dramebex.tv.domain.interactor;

import com.dramebex.tv.domain.service.IVotationService;
import com.kripton.mvp.interactor.ILoaderCallback;

public class VotationInteractor implements ICustomInteractor {

    public static final int LIKE = 0;
    public static final int DISLIKE = 1;

    private Object[] mParams;
    private int mOperationtype;

    public VotationInteractor() {
    }

    @Override
    public void setOperationType(int op) {
        mOperationtype = op;
    }

    @Override
    public void setParams(Object... params) {
        mParams = params;
    }

    @Override
    public void getData(ILoaderCallback callback) {

        IVotationService service = RetrofitFactoryService.createRetrofitService(IVotationService.class);
        String apiKey = "";
        String newsId = "";
        int cardType = 0;
        int typeVotation = 0;
        if (mParams != null) {
            // Card and vote types go through String.valueOf and then parseInt, so Integer 1 and
            // "1" both give 1. Non-numeric text throws NumberFormatException. With another length,
            // the request goes out with "", "", 0 and 0.
            if(mParams.length==4){
                apiKey = String.valueOf(mParams[0]);
                newsId = String.valueOf(mParams[1]);
                cardType = Integer.parseInt(String.valueOf(mParams[2]));
                typeVotation = Integer.parseInt(String.valueOf(mParams[3]));
            }
        }
        RetrofitFactoryService.getEntityResponseCallback(callback, null, service.votation(apiKey,newsId,cardType,typeVotation));

    }

    @Override
    public void refreshData() {

    }
}
